/*
 * Connects BuyCouponActivity's annotated fields to views found under a root view and routes clicks
 * on the pay and back views to onViewClicked. Binding runs in the constructor after the base class
 * binding. unbind reverses it, clearing fields and listeners before unbinding the base.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class BuyCouponActivity_ViewBinding extends MyPayBaseActivity_ViewBinding {
  /**
   * Kept only until unbind, which nulls it and uses that null to detect a second unbind.
   */
  private BuyCouponActivity target;

  /**
   * Stored so unbind can remove the click listener set on it.
   */
  private View viewPayConfirm;

  private View viewBack;

  public BuyCouponActivity_ViewBinding(BuyCouponActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BuyCouponActivity_ViewBinding(final BuyCouponActivity target, View source) {
    // Lets the base class bind its own fields from the same root before the fields below are
    // bound.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type raises an error naming
    // the field instead of leaving it null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.tvCouponDealer = Utils.findRequiredViewAsType(source, R.id.tv_coupon_dealer, "field 'tvCouponDealer'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_confirm, "field 'tvPayConfirm' and method 'onViewClicked'");
    target.tvPayConfirm = Utils.castView(view, R.id.tv_pay_confirm, "field 'tvPayConfirm'", TextView.class);
    viewPayConfirm = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap starts only one
    // payment through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitlePrice = Utils.findRequiredViewAsType(source, R.id.tv_title_price, "field 'tvTitlePrice'", TextView.class);
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
    target.rb_1_line = Utils.findRequiredView(source, R.id.rb_1_line, "field 'rb_1_line'");
    target.rb_2_line = Utils.findRequiredView(source, R.id.rb_2_line, "field 'rb_2_line'");
    target.rb_3_line = Utils.findRequiredView(source, R.id.rb_3_line, "field 'rb_3_line'");
    // The back view has no field; it is looked up only to attach the click listener and is kept in
    // viewBack for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyCouponActivity target = this.target;
    // Calling unbind twice fails at once because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvCouponTitle = null;
    target.tvCouponTime = null;
    target.tvCouponDealer = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvPayConfirm = null;
    target.tvTitlePrice = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.rb_3 = null;
    target.rb_1_line = null;
    target.rb_2_line = null;
    target.rb_3_line = null;

    // Listeners are removed before the references are dropped so these views no longer call back
    // into the activity.
    viewPayConfirm.setOnClickListener(null);
    viewPayConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
