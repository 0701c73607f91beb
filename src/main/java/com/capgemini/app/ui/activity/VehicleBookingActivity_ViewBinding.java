/*
 * Binds VehicleBookingActivity's booking form: car summary, time, name and phone inputs, service
 * type, two SwipeRecyclerViews, dealer name and address, coupon details, remark, pick-up row and
 * door text. Ten views are tap targets, and all of them call onViewClicked with the tapped view.
 * Five of these (tv_car_change, rl_time, btn_vehicle, title_right, pick_up_car) are also fields,
 * cast from the same lookup. Each tap view is saved in its own holder so that unbind can remove
 * its listener after nulling the twenty-five target fields; a second unbind throws
 * IllegalStateException.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class VehicleBookingActivity_ViewBinding implements Unbinder {
  private VehicleBookingActivity target;

  /**
   * Listener views in binding order: view7f0b02b6 tv_car_change, view7f0b0437 rl_time,
   * view7f0b0439 btn_vehicle, view7f0b0291 title_right, view7f0b039b pick_up_car, view7f0b0339
   * rl_service_type, view7f0b0441 rl_dealer, view7f0b02fc rl_coupon, view7f0b01a7 back,
   * view7f0b0442 iv_tel.
   */
  private View view7f0b02b6;

  private View view7f0b0437;

  private View view7f0b0439;

  private View view7f0b0291;

  private View view7f0b039b;

  private View view7f0b0339;

  private View view7f0b0441;

  private View view7f0b02fc;

  private View view7f0b01a7;

  private View view7f0b0442;

  @UiThread
  public VehicleBookingActivity_ViewBinding(VehicleBookingActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleBookingActivity_ViewBinding(final VehicleBookingActivity target, View source) {
    // The anonymous listeners below capture the final parameter, not this field, so they keep
    // calling target until unbind removes them.
    this.target = target;

    View view;
    // Found as a plain View, then cast to TextView for mTvCarChange; the same View is also the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_car_change, "field 'mTvCarChange' and method 'onViewClicked'");
    target.mTvCarChange = Utils.castView(view, R.id.tv_car_change, "field 'mTvCarChange'", TextView.class);
    view7f0b02b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    // rlTime must be a RelativeLayout; otherwise castView throws IllegalStateException naming the
    // field.
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    view7f0b0437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // recyclerViewBusiess comes from recycler_business and recyclerView from recycler_view, and
    // both must be SwipeRecyclerView.
    target.recyclerViewBusiess = Utils.findRequiredViewAsType(source, R.id.recycler_business, "field 'recyclerViewBusiess'", SwipeRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_vehicle, "field 'btnVehicle' and method 'onViewClicked'");
    target.btnVehicle = Utils.castView(view, R.id.btn_vehicle, "field 'btnVehicle'", Button.class);
    view7f0b0439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view7f0b0291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNameAddress = Utils.findRequiredViewAsType(source, R.id.rl_name_address, "field 'rlNameAddress'", RelativeLayout.class);
    target.tv4sName = Utils.findRequiredViewAsType(source, R.id.tv_4s_name, "field 'tv4sName'", TextView.class);
    target.tv4sAddress = Utils.findRequiredViewAsType(source, R.id.tv_4s_address, "field 'tv4sAddress'", TextView.class);
    // llCouponInfo is bound as a RelativeLayout, so any other class at ll_coupon_info makes the
    // lookup throw.
    target.llCouponInfo = Utils.findRequiredViewAsType(source, R.id.ll_coupon_info, "field 'llCouponInfo'", RelativeLayout.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvRedRound = Utils.findRequiredViewAsType(source, R.id.tv_red_round, "field 'mTvRedRound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pick_up_car, "field 'pickUpCar' and method 'onViewClicked'");
    target.pickUpCar = Utils.castView(view, R.id.pick_up_car, "field 'pickUpCar'", RelativeLayout.class);
    view7f0b039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDoor = Utils.findRequiredViewAsType(source, R.id.tv_door, "field 'tvDoor'", TextView.class);
    // mIvCar is bound to iv_car_logo in this layout.
    target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'mIvCar'", ImageView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    // rl_service_type, rl_dealer, rl_coupon, back and iv_tel are click-only and have no field in
    // target.
    view = Utils.findRequiredView(source, R.id.rl_service_type, "method 'onViewClicked'");
    view7f0b0339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dealer, "method 'onViewClicked'");
    view7f0b0441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'onViewClicked'");
    view7f0b02fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back goes to the same onViewClicked as every other tap, so that handler is what closes the
    // screen.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tel, "method 'onViewClicked'");
    view7f0b0442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the guard above.
    this.target = null;

    // After this, target no longer references any bound view, and reading these fields gives null.
    target.mTvCarChange = null;
    target.rlTime = null;
    target.tvTime = null;
    target.etName = null;
    target.etPhone = null;
    target.tvType = null;
    target.recyclerViewBusiess = null;
    target.recyclerView = null;
    target.btnVehicle = null;
    target.title = null;
    target.titleRight = null;
    target.rlNameAddress = null;
    target.tv4sName = null;
    target.tv4sAddress = null;
    target.llCouponInfo = null;
    target.tvCouponName = null;
    target.tvCouponTime = null;
    target.etRemark = null;
    target.mTvServiceName = null;
    target.mTvRedRound = null;
    target.pickUpCar = null;
    target.tvDoor = null;
    target.mIvCar = null;
    target.tvCarType = null;
    target.tvCarNum = null;

    // Each listener is removed so its view stops referencing target through the anonymous class,
    // and then all ten holders are nulled.
    view7f0b02b6.setOnClickListener(null);
    view7f0b02b6 = null;
    view7f0b0437.setOnClickListener(null);
    view7f0b0437 = null;
    view7f0b0439.setOnClickListener(null);
    view7f0b0439 = null;
    view7f0b0291.setOnClickListener(null);
    view7f0b0291 = null;
    view7f0b039b.setOnClickListener(null);
    view7f0b039b = null;
    view7f0b0339.setOnClickListener(null);
    view7f0b0339 = null;
    view7f0b0441.setOnClickListener(null);
    view7f0b0441 = null;
    view7f0b02fc.setOnClickListener(null);
    view7f0b02fc = null;
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    view7f0b0442.setOnClickListener(null);
    view7f0b0442 = null;
  }
}
