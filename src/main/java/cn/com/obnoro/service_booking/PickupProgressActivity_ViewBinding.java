/*
 * Binds PickupProgressActivity's title, step view, map view, view flipper and info views by
 * resource id, and routes the back button's click to onViewClicked. unbind clears those fields and
 * that listener. Only the back button has a listener, so it is the only raw view kept here.
 */
package cn.com.obnoro.service_booking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.baoyachi.stepview.HorizontalStepView;
import com.bellatra.lrapp.R;

public class PickupProgressActivity_ViewBinding implements Unbinder {
  private PickupProgressActivity target;

  private View backView;

  public PickupProgressActivity_ViewBinding(PickupProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing from source, so the layout must contain all
   * eight ids, including back.
   */
  public PickupProgressActivity_ViewBinding(final PickupProgressActivity target, View source) {
    this.target = target;

    View view;
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'mPageTitle'", TextView.class);
    // The field tv_driver_desc is filled from the view with id tv_car_solution. The id, not the
    // field name, decides which view is used.
    target.tv_driver_desc = Utils.findRequiredViewAsType(source, R.id.tv_car_solution, "field 'tv_driver_desc'", TextView.class);
    target.mHorizontalStepView = Utils.findRequiredViewAsType(source, R.id.mpp_homepage_horizontal_stepview, "field 'mHorizontalStepView'", HorizontalStepView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.tvCallDealer = Utils.findRequiredViewAsType(source, R.id.tv_call_dealer, "field 'tvCallDealer'", TextView.class);
    target.laySaleInfo = Utils.findRequiredViewAsType(source, R.id.lay_sale_info, "field 'laySaleInfo'", LinearLayout.class);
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
    PickupProgressActivity target = this.target;
    // Target is nulled before any clearing, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTitle = null;
    target.tv_driver_desc = null;
    target.mHorizontalStepView = null;
    target.mMapView = null;
    target.mViewFlipper = null;
    target.tvCallDealer = null;
    target.laySaleInfo = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
