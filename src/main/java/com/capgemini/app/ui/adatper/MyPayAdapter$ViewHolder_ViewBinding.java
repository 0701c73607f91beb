/*
 * Connects each annotated widget field of a MyPayAdapter.ViewHolder to its view in an inflated
 * item, and clears those fields again on unbind. The constructor resolves every id inside the
 * given source view and assigns the result straight into the holder, so the holder's fields are
 * usable as soon as construction returns. The binding keeps the holder in target until unbind
 * runs. Unbind then nulls that reference and every field it set. Construction must come first, and
 * unbind succeeds only once per binding.
 */
package com.capgemini.app.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class MyPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. A null value marks the bindings as already cleared,
   * which is what unbind checks before doing anything.
   */
  private MyPayAdapter.ViewHolder target;

  /**
   * The source is the root of the inflated row, and every id is looked up inside its subtree. A
   * required lookup fails with an exception rather than leaving a field null, so a layout missing
   * any of these ids breaks at bind time instead of at first use.
   */
  public MyPayAdapter$ViewHolder_ViewBinding(MyPayAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted description names the Java field, not the id, so a failed lookup reports which
    // holder field could not be bound.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_in_time = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tv_in_time'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.lay_coupon = Utils.findRequiredViewAsType(source, R.id.lay_coupon, "field 'lay_coupon'", LinearLayout.class);
    target.tv_name_coupon = Utils.findRequiredViewAsType(source, R.id.tv_name_coupon, "field 'tv_name_coupon'", TextView.class);
    target.tv_no_coupon = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon, "field 'tv_no_coupon'", TextView.class);
    target.tv_payTime_coupon = Utils.findRequiredViewAsType(source, R.id.tv_payTime_coupon, "field 'tv_payTime_coupon'", TextView.class);
    target.lay_refundTime_coupon = Utils.findRequiredViewAsType(source, R.id.lay_refundTime_coupon, "field 'lay_refundTime_coupon'", LinearLayout.class);
    target.tv_refundTime_coupon = Utils.findRequiredViewAsType(source, R.id.tv_refundTime_coupon, "field 'tv_refundTime_coupon'", TextView.class);
    // The only lookup without a type cast, because this field is declared as a plain View rather
    // than a specific widget class.
    target.v_amount_coupon = Utils.findRequiredView(source, R.id.v_amount_coupon, "field 'v_amount_coupon'");
    target.lay_amount_coupon = Utils.findRequiredViewAsType(source, R.id.lay_amount_coupon, "field 'lay_amount_coupon'", LinearLayout.class);
    target.tv_amount_coupon = Utils.findRequiredViewAsType(source, R.id.tv_amount_coupon, "field 'tv_amount_coupon'", TextView.class);
    target.lay_def = Utils.findRequiredViewAsType(source, R.id.lay_def, "field 'lay_def'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvDearlName = Utils.findRequiredViewAsType(source, R.id.tv_dearlName, "field 'tvDearlName'", TextView.class);
    // The id and the field name differ here, and the description follows the field name. Renaming
    // either side means editing this line and the matching annotation in the holder.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_shouji, "field 'tvPhone'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tvCarNo'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tvCarType'", TextView.class);
    target.tvLino = Utils.findRequiredViewAsType(source, R.id.tv_lino, "field 'tvLino'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.lay_createTime = Utils.findRequiredViewAsType(source, R.id.lay_createTime, "field 'lay_createTime'", LinearLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
    target.lay_payTime = Utils.findRequiredViewAsType(source, R.id.lay_payTime, "field 'lay_payTime'", LinearLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tvPayTime'", TextView.class);
    target.lay_cannelTime = Utils.findRequiredViewAsType(source, R.id.lay_cannelTime, "field 'lay_cannelTime'", LinearLayout.class);
    target.tv_cannelTime = Utils.findRequiredViewAsType(source, R.id.tv_cannelTime, "field 'tv_cannelTime'", TextView.class);
    target.lay_payBackTime = Utils.findRequiredViewAsType(source, R.id.lay_payBackTime, "field 'lay_payBackTime'", LinearLayout.class);
    target.tv_payBackTime = Utils.findRequiredViewAsType(source, R.id.tv_payBackTime, "field 'tv_payBackTime'", TextView.class);
    target.lay_quan_bg = Utils.findRequiredViewAsType(source, R.id.lay_quan_bg, "field 'lay_quan_bg'", LinearLayout.class);
    target.lay_quan = Utils.findRequiredViewAsType(source, R.id.lay_quan, "field 'lay_quan'", LinearLayout.class);
    target.tvAmountTxt = Utils.findRequiredViewAsType(source, R.id.tv_amount_txt, "field 'tvAmountTxt'", TextView.class);
    target.tv_amount_icon = Utils.findRequiredViewAsType(source, R.id.tv_amount_icon, "field 'tv_amount_icon'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_pay_coupon = Utils.findRequiredViewAsType(source, R.id.iv_pay_coupon, "field 'iv_pay_coupon'", ImageView.class);
    target.iv_pay_details = Utils.findRequiredViewAsType(source, R.id.iv_pay_details, "field 'iv_pay_details'", ImageView.class);
    target.iv_pay_pay = Utils.findRequiredViewAsType(source, R.id.iv_pay_pay, "field 'iv_pay_pay'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPayAdapter.ViewHolder target = this.target;
    // A second unbind call lands here, because the first call already set the reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops pointing at the holder even
    // though the holder still exists.
    this.target = null;

    // Every field assigned in the constructor is reset below, so the holder holds no widget
    // references after unbind. Adding a bound field means adding a line in both places.
    target.iv_pic = null;
    target.tv_in_time = null;
    target.tvState = null;
    target.lay_coupon = null;
    target.tv_name_coupon = null;
    target.tv_no_coupon = null;
    target.tv_payTime_coupon = null;
    target.lay_refundTime_coupon = null;
    target.tv_refundTime_coupon = null;
    target.v_amount_coupon = null;
    target.lay_amount_coupon = null;
    target.tv_amount_coupon = null;
    target.lay_def = null;
    target.tvName = null;
    target.tvNo = null;
    target.tvDearlName = null;
    target.tvPhone = null;
    target.tvCarNo = null;
    target.tvCarType = null;
    target.tvLino = null;
    target.tvVin = null;
    target.lay_createTime = null;
    target.tvCreateTime = null;
    target.lay_payTime = null;
    target.tvPayTime = null;
    target.lay_cannelTime = null;
    target.tv_cannelTime = null;
    target.lay_payBackTime = null;
    target.tv_payBackTime = null;
    target.lay_quan_bg = null;
    target.lay_quan = null;
    target.tvAmountTxt = null;
    target.tv_amount_icon = null;
    target.tvAmount = null;
    target.tv_tip = null;
    target.iv_pay_coupon = null;
    target.iv_pay_details = null;
    target.iv_pay_pay = null;
  }
}
