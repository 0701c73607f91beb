/*
 * Binds PickupServiceActivity's title, car images, history label and two progress labels by
 * resource id, and routes the back button's click to onViewClicked. unbind clears those fields and
 * that listener. Both progress-label lookups are required, so while bound, loadDataSuccess can set
 * their visibility without null checks.
 */
package cn.com.obnoro.service_booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class PickupServiceActivity_ViewBinding implements Unbinder {
  private PickupServiceActivity target;

  private View backView;

  public PickupServiceActivity_ViewBinding(PickupServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickupServiceActivity_ViewBinding(final PickupServiceActivity target, View source) {
    this.target = target;

    View view;
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mPageTitle'", TextView.class);
    target.mCarPic = Utils.findRequiredViewAsType(source, R.id.car_pic, "field 'mCarPic'", ImageView.class);
    target.mCarPic2 = Utils.findRequiredViewAsType(source, R.id.car_pic_2, "field 'mCarPic2'", ImageView.class);
    target.mHistory = Utils.findRequiredViewAsType(source, R.id.history, "field 'mHistory'", TextView.class);
    target.tv_send_service_progress = Utils.findRequiredViewAsType(source, R.id.tv_send_service_progress, "field 'tv_send_service_progress'", TextView.class);
    target.tv_take_service_progress = Utils.findRequiredViewAsType(source, R.id.tv_take_service_progress, "field 'tv_take_service_progress'", TextView.class);
    // Only back gets a listener here, so backView is the single view unbind must detach.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PickupServiceActivity target = this.target;
    // Target is captured and the field nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTitle = null;
    target.mCarPic = null;
    target.mCarPic2 = null;
    target.mHistory = null;
    target.tv_send_service_progress = null;
    target.tv_take_service_progress = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
