/*
 * Connects IllegalActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and attaches a debouncing click listener that forwards to
 * onViewClicked on nine views. Each clickable view is also kept in a field of this class so unbind
 * can detach its listener. unbind clears the activity's fields and these listeners and may run
 * only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.widgets.WiseEditText;

public class IllegalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that null to detect a second call.
   */
  private IllegalActivity target;

  /**
   * The nine clickable views are each held in their own field so unbind can remove their
   * listeners. Some of them, such as back, have no field on the activity.
   */
  private View view7852;

  private View view6844;

  private View view6848;

  private View view5441;

  private View view7048;

  private View view6767;

  private View view7627;

  private View view7326;

  private View view7259;

  public IllegalActivity_ViewBinding(IllegalActivity target) {
    // Binds against the activity's whole decor view, so ids anywhere in its window are found.
    this(target, target.getWindow().getDecorView());
  }

  public IllegalActivity_ViewBinding(final IllegalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description in its message when the id is
    // absent or the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car_img, "field 'mIvCar'", ImageView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and registered for clicks.
    view = Utils.findRequiredView(source, R.id.tv_car_change, "field 'mTvCarChange' and method 'onViewClicked'");
    target.mTvCarChange = Utils.castView(view, R.id.tv_car_change, "field 'mTvCarChange'", TextView.class);
    view7852 = view;
    // DebouncingOnClickListener ignores a click that follows another before the first is handled,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo' and method 'onViewClicked'");
    target.mTvCarNo = Utils.castView(view, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    view6844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plate field gets this click listener as well as the touch and focus listeners set in the
    // activity.
    view = Utils.findRequiredView(source, R.id.et_num, "field 'mEtNum' and method 'onViewClicked'");
    target.mEtNum = Utils.castView(view, R.id.et_num, "field 'mEtNum'", WiseEditText.class);
    view6848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lay_car_no = Utils.findRequiredViewAsType(source, R.id.lay_car_no, "field 'lay_car_no'", LinearLayout.class);
    target.mTvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'mTvVin'", TextView.class);
    target.rlVin = Utils.findRequiredViewAsType(source, R.id.rl_vin_item, "field 'rlVin'", RelativeLayout.class);
    target.mEtEngine = Utils.findRequiredViewAsType(source, R.id.et_engine, "field 'mEtEngine'", EditText.class);
    target.rlEngine = Utils.findRequiredViewAsType(source, R.id.rl_engine_item, "field 'rlEngine'", RelativeLayout.class);
    target.rel_keyboard = Utils.findRequiredViewAsType(source, R.id.rel_keyboard, "field 'rel_keyboard'", RelativeLayout.class);
    // Click-only views are found but not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view5441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_type, "method 'onViewClicked'");
    view7048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vin_top, "method 'onViewClicked'");
    view6767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top, "method 'onViewClicked'");
    view7627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other_car, "method 'onViewClicked'");
    view7326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    view7259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call throw instead of touching already-cleared fields.
    IllegalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference held by the activity, so no field points into the old layout
    // after unbinding.
    target.mTvTitle = null;
    target.mIvCar = null;
    target.tvCarType = null;
    target.tvCarNum = null;
    target.mTvCarChange = null;
    target.mTvType = null;
    target.mTvCarNo = null;
    target.mEtNum = null;
    target.lay_car_no = null;
    target.mTvVin = null;
    target.rlVin = null;
    target.mEtEngine = null;
    target.rlEngine = null;
    target.rel_keyboard = null;

    // Removing the listeners breaks their link to the activity, since each one calls
    // target.onViewClicked.
    view7852.setOnClickListener(null);
    view7852 = null;
    view6844.setOnClickListener(null);
    view6844 = null;
    view6848.setOnClickListener(null);
    view6848 = null;
    view5441.setOnClickListener(null);
    view5441 = null;
    view7048.setOnClickListener(null);
    view7048 = null;
    view6767.setOnClickListener(null);
    view6767 = null;
    view7627.setOnClickListener(null);
    view7627 = null;
    view7326.setOnClickListener(null);
    view7326 = null;
    view7259.setOnClickListener(null);
    view7259 = null;
  }
}
