/*
 * Connects BookingResultActivity's view fields and click handler to its layout. The constructor
 * looks up each required view by id under the given root and assigns it to the activity's field.
 * It also attaches debouncing listeners that route clicks on the bottom bar and the back button to
 * onViewClick. The two clickable views are kept in fields so that unbind can detach their
 * listeners; unbind also nulls the activity's fields and may run only once.
 */
package cn.com.obnoro.service_booking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class BookingResultActivity_ViewBinding implements Unbinder {
  private BookingResultActivity target;

  /**
   * Held only so that unbind can remove the listener set on the back view.
   */
  private View view7f07007a;

  /**
   * Holds the bottom view for the same reason; it is also the activity's mCancelBtn.
   */
  private View view7f0703d3;

  /**
   * Binding an activity searches its whole window decor view, so every id below must exist in the
   * content layout.
   */
  public BookingResultActivity_ViewBinding(BookingResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookingResultActivity_ViewBinding(final BookingResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    // The bottom view is both a field and a click source, so a single lookup serves both. The
    // description string names both in the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mCancelBtn' and method 'onViewClick'");
    target.mCancelBtn = view;
    view7f0703d3 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap cannot open the cancel dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTextViewStatus = Utils.findRequiredViewAsType(source, R.id.tv_result_status, "field 'mTextViewStatus'", TextView.class);
    target.mTextViewDealerName = Utils.findRequiredViewAsType(source, R.id.tv_result_dealer_name, "field 'mTextViewDealerName'", TextView.class);
    target.mTextViewDealerAdd = Utils.findRequiredViewAsType(source, R.id.tv_result_dealer_add, "field 'mTextViewDealerAdd'", TextView.class);
    target.mTextViewServiceType = Utils.findRequiredViewAsType(source, R.id.tv_result_service, "field 'mTextViewServiceType'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_result_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewAdd = Utils.findRequiredViewAsType(source, R.id.tv_result_address, "field 'mTextViewAdd'", TextView.class);
    target.layServiceType = Utils.findRequiredViewAsType(source, R.id.ll_service_type, "field 'layServiceType'", LinearLayout.class);
    // Looked up without a type cast because the activity field is a plain View.
    target.vServiceType = Utils.findRequiredView(source, R.id.v_service_type, "field 'vServiceType'");
    target.tv_bottom_status = Utils.findRequiredViewAsType(source, R.id.tv_bottom_status, "field 'tv_bottom_status'", TextView.class);
    target.tv_title_desc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tv_title_desc'", TextView.class);
    target.tv_address_dest = Utils.findRequiredViewAsType(source, R.id.tv_address_dest, "field 'tv_address_dest'", TextView.class);
    target.tv_time_dest = Utils.findRequiredViewAsType(source, R.id.tv_time_dest, "field 'tv_time_dest'", TextView.class);
    target.ll_address_parent = Utils.findRequiredViewAsType(source, R.id.ll_address_parent, "field 'll_address_parent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view7f07007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookingResultActivity target = this.target;
    // A second unbind call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCancelBtn = null;
    target.mTextViewStatus = null;
    target.mTextViewDealerName = null;
    target.mTextViewDealerAdd = null;
    target.mTextViewServiceType = null;
    target.mTextViewTime = null;
    target.mTextViewAdd = null;
    target.layServiceType = null;
    target.vServiceType = null;
    target.tv_bottom_status = null;
    target.tv_title_desc = null;
    target.tv_address_dest = null;
    target.tv_time_dest = null;
    target.ll_address_parent = null;

    // The listeners are removed so the views stop holding references back to the activity.
    view7f0703d3.setOnClickListener(null);
    view7f0703d3 = null;
    view7f07007a.setOnClickListener(null);
    view7f07007a = null;
  }
}
