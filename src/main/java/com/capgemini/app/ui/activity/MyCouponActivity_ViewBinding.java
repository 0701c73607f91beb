/*
 * Connects MyCouponActivity's annotated view fields and its click handler to the views of a
 * layout. The constructor looks up each view by id and assigns it to the matching field. Each
 * clickable view (car change, both tabs, back) is kept in a private field and given a listener
 * that forwards to onViewClicked. unbind clears the activity fields and removes those listeners.
 * It can run once; a second call throws.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.NoScrollViewPager;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.weight.CustomRoundAngleImageView;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  private View tvCarChangeView;
  private View mRlCouponView;
  private View mRlCsView;
  private View backView;

  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // The one-argument form searches the window's decor view, so every view in the activity layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivCarImg = Utils.findRequiredViewAsType(source, R.id.iv_car_img, "field 'ivCarImg'", CustomRoundAngleImageView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view points to both uses.
    view = Utils.findRequiredView(source, R.id.tv_car_change, "field 'tvCarChange' and method 'onViewClicked'");
    target.tvCarChange = Utils.castView(view, R.id.tv_car_change, "field 'tvCarChange'", TextView.class);
    // Kept so unbind can detach the listener after the activity field is cleared.
    tvCarChangeView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myViewpage = Utils.findRequiredViewAsType(source, R.id.my_viewpage, "field 'myViewpage'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'mRlCoupon' and method 'onViewClicked'");
    target.mRlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'mRlCoupon'", RelativeLayout.class);
    mRlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cs, "field 'mRlCs' and method 'onViewClicked'");
    target.mRlCs = Utils.castView(view, R.id.rl_cs, "field 'mRlCs'", RelativeLayout.class);
    mRlCsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back has no field in the activity, only the click binding.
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
    MyCouponActivity target = this.target;
    // The null target doubles as the "already unbound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeat call hits the guard above even if the
    // steps below fail.
    this.target = null;

    target.title = null;
    target.ivCarImg = null;
    target.tvCarType = null;
    target.tvCarNum = null;
    target.tvCarChange = null;
    target.myViewpage = null;
    target.mRlCoupon = null;
    target.mRlCs = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    tvCarChangeView.setOnClickListener(null);
    tvCarChangeView = null;
    mRlCouponView.setOnClickListener(null);
    mRlCouponView = null;
    mRlCsView.setOnClickListener(null);
    mRlCsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
