/*
 * Wires a pay-history row's holder to its views and later releases them: the constructor looks up
 * fifteen views in the inflated row by id and stores each one, cast to its widget type, in the
 * holder's fields, and unbind clears them again. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's class name plus _ViewBinding and runs this constructor, so
 * every field is set before the holder attaches any listener.
 */
package com.capgemini.app.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class MyPayHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which marks the binding as released.
   */
  private MyPayHistoryAdapter.ViewHolder target;

  public MyPayHistoryAdapter$ViewHolder_ViewBinding(MyPayHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent from the row layout or the view is not of the given class. A layout change therefore
    // fails when the row is inflated, not later as a null field.
    target.tv_in_time = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tv_in_time'", TextView.class);
    target.tv_is_app_pay = Utils.findRequiredViewAsType(source, R.id.tv_is_app_pay, "field 'tv_is_app_pay'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvDearlName = Utils.findRequiredViewAsType(source, R.id.tv_dearlName, "field 'tvDearlName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_shouji, "field 'tvPhone'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tvCarNo'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tvCarType'", TextView.class);
    target.tvLino = Utils.findRequiredViewAsType(source, R.id.tv_lino, "field 'tvLino'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.lay_quan_bg = Utils.findRequiredViewAsType(source, R.id.lay_quan_bg, "field 'lay_quan_bg'", LinearLayout.class);
    target.lay_quan = Utils.findRequiredViewAsType(source, R.id.lay_quan, "field 'lay_quan'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.iv_pay_details = Utils.findRequiredViewAsType(source, R.id.iv_pay_details, "field 'iv_pay_details'", ImageView.class);
    target.bt_commont = Utils.findRequiredViewAsType(source, R.id.bt_commont, "field 'bt_commont'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPayHistoryAdapter.ViewHolder target = this.target;
    // A second unbind call arrives here and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view reference is dropped, so the holder no longer keeps the row's views reachable.
    target.tv_in_time = null;
    target.tv_is_app_pay = null;
    target.tvName = null;
    target.tvNo = null;
    target.tvDearlName = null;
    target.tvPhone = null;
    target.tvCarNo = null;
    target.tvCarType = null;
    target.tvLino = null;
    target.tvVin = null;
    target.lay_quan_bg = null;
    target.lay_quan = null;
    target.tvAmount = null;
    target.iv_pay_details = null;
    target.bt_commont = null;
  }
}
