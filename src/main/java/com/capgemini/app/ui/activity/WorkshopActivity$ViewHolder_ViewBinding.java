/*
 * Binds the has-car holder's fields to views found under the given source view, and sends
 * tv_change clicks to the holder's tvChange method through a debounced listener. The constructor
 * fills each field with a required lookup, so a layout missing any listed id fails during
 * construction. unbind reverses the work by nulling every field and removing the click listener.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class WorkshopActivity$ViewHolder_ViewBinding implements Unbinder {
  private WorkshopActivity.ViewHolder target;

  /**
   * Kept apart from target.tvChange so unbind can still remove the listener after the target
   * reference is cleared.
   */
  private View tvChangeView;

  public WorkshopActivity$ViewHolder_ViewBinding(final WorkshopActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    // tv_change is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'tvChange'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    // The debouncing listener ignores a repeated click that arrives before it re-enables itself on
    // the main thread, so a double tap runs tvChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChange();
      }
    });
    target.cvNofix = Utils.findRequiredViewAsType(source, R.id.cv_nofix, "field 'cvNofix'", CardView.class);
    target.ivNofix = Utils.findRequiredViewAsType(source, R.id.iv_nofix, "field 'ivNofix'", ImageView.class);
    target.ivFixbg = Utils.findRequiredViewAsType(source, R.id.iv_fix_bg, "field 'ivFixbg'", ImageView.class);
    target.nvFixing = Utils.findRequiredViewAsType(source, R.id.nv_fixing, "field 'nvFixing'", NestedScrollView.class);
    target.tvNameShop = Utils.findRequiredViewAsType(source, R.id.tv_name_shop, "field 'tvNameShop'", TextView.class);
    target.tvGuwen = Utils.findRequiredViewAsType(source, R.id.tv_guwen, "field 'tvGuwen'", TextView.class);
    target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.rvFixing = Utils.findRequiredViewAsType(source, R.id.rv_fixing, "field 'rvFixing'", RecyclerView.class);
    target.mTvServiceComment = Utils.findRequiredViewAsType(source, R.id.tv_service_comment, "field 'mTvServiceComment'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after this.target is
    // nulled, which marks the binding as released.
    WorkshopActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.tvVin = null;
    target.tvChange = null;
    target.cvNofix = null;
    target.ivNofix = null;
    target.ivFixbg = null;
    target.nvFixing = null;
    target.tvNameShop = null;
    target.tvGuwen = null;
    target.tvDateStart = null;
    target.tvTimeStart = null;
    target.tvDateEnd = null;
    target.tvTimeEnd = null;
    target.rvFixing = null;
    target.mTvServiceComment = null;

    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
