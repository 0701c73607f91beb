/*
 * Connects the views of the coupon-details layout to fields of a CouponDetailsActivity, routes
 * clicks on five of them to the activity's single onViewClicked method, and undoes that wiring in
 * unbind. The constructor looks up each view by id under one root view, casts it to the field's
 * type and stores it on the activity. For each clickable view it also keeps its own reference, so
 * the listener can be removed later. unbind clears the activity's fields and the five listeners
 * and nulls the target, so it works once per instance and throws on a second call.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class CouponDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private CouponDetailsActivity target;

  /**
   * The clickable views are held here as well as on the activity so unbind can detach their
   * listeners; back and tv_dialog_left have no activity field, so this class is their only holder.
   */
  private View tvBottomButView;
  private View tvButView;
  private View tvDialogRightView;
  private View backView;
  private View tvDialogLeftView;

  /**
   * Uses the window's decor view as the search root, so every id below must be found somewhere in
   * the activity's inflated content.
   */
  public CouponDetailsActivity_ViewBinding(CouponDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponDetailsActivity_ViewBinding(final CouponDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so a layout change fails here instead of showing up later as a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.ll_card_show = Utils.findRequiredViewAsType(source, R.id.ll_card_show, "field 'll_card_show'", LinearLayout.class);
    target.rl_one_but = Utils.findRequiredViewAsType(source, R.id.rl_one_but, "field 'rl_one_but'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.rl_dialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'rl_dialog'", RelativeLayout.class);
    // Views that are both a field and a click target are first fetched untyped, so the same View
    // can be cast for the field and also get a listener; the description names both uses for the
    // error message.
    View view = Utils.findRequiredView(source, R.id.tv_bottom_but, "field 'tv_bottom_but' and method 'onViewClicked'");
    target.tv_bottom_but = Utils.castView(view, R.id.tv_bottom_but, "field 'tv_bottom_but'", TextView.class);
    tvBottomButView = view;
    // The debouncing listener drops clicks that arrive in quick succession, and all five clickable
    // views share one handler, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_but, "field 'tv_but' and method 'onViewClicked'");
    target.tv_but = Utils.castView(view, R.id.tv_but, "field 'tv_but'", TextView.class);
    tvButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_count_price = Utils.findRequiredViewAsType(source, R.id.tv_count_price, "field 'tv_count_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_right, "field 'tv_dialog_right' and method 'onViewClicked'");
    target.tv_dialog_right = Utils.castView(view, R.id.tv_dialog_right, "field 'tv_dialog_right'", TextView.class);
    tvDialogRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_instructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tv_instructions'", TextView.class);
    target.tv_bizld = Utils.findRequiredViewAsType(source, R.id.tv_bizld, "field 'tv_bizld'", TextView.class);
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialogText, "field 'dialogText'", TextView.class);
    target.tvInstanceNo = Utils.findRequiredViewAsType(source, R.id.tvInstanceNo, "field 'tvInstanceNo'", TextView.class);
    // viewLine is declared as a plain View, so it needs no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.mLlCouponUsage = Utils.findRequiredViewAsType(source, R.id.ll_coupon_usage_item, "field 'mLlCouponUsage'", LinearLayout.class);
    target.mLlcouponInterests = Utils.findRequiredViewAsType(source, R.id.ll_interests_item, "field 'mLlcouponInterests'", LinearLayout.class);
    target.iv_zxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'iv_zxing'", ImageView.class);
    target.mIvTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'mIvTitleBg'", ImageView.class);
    // Back and the left dialog button are only click targets, so they are fetched without a cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_left, "method 'onViewClicked'");
    tvDialogLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponDetailsActivity target = this.target;
    // Reading and nulling the target first makes a second unbind fail at once instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_title_name = null;
    target.ll_card_show = null;
    target.rl_one_but = null;
    target.rl_bottom = null;
    target.rl_dialog = null;
    target.tv_bottom_but = null;
    target.tv_but = null;
    target.tv_price = null;
    target.tv_count_price = null;
    target.tv_time = null;
    target.tv_dialog_right = null;
    target.tv_instructions = null;
    target.tv_bizld = null;
    target.dialogText = null;
    target.tvInstanceNo = null;
    target.viewLine = null;
    target.mLlCouponUsage = null;
    target.mLlcouponInterests = null;
    target.iv_zxing = null;
    target.mIvTitleBg = null;

    // Removing the listeners drops the anonymous listener objects that reference the activity;
    // this relies on the constructor having set all five view references.
    tvBottomButView.setOnClickListener(null);
    tvBottomButView = null;
    tvButView.setOnClickListener(null);
    tvButView = null;
    tvDialogRightView.setOnClickListener(null);
    tvDialogRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvDialogLeftView.setOnClickListener(null);
    tvDialogLeftView = null;
  }
}
