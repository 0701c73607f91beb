/*
 * Binds IllegalSelectActivity's swipe list, eight TextViews including the title, and one
 * RelativeLayout by id, and connects the iv_back view to onViewClicked. The handler takes no
 * arguments, so the tapped view is not passed on. unbind clears all ten fields and then the
 * listener, in the same order they were set.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class IllegalSelectActivity_ViewBinding implements Unbinder {
  private IllegalSelectActivity target;

  private View view7f0b02b1;

  @UiThread
  public IllegalSelectActivity_ViewBinding(IllegalSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllegalSelectActivity_ViewBinding(final IllegalSelectActivity target, View source) {
    this.target = target;

    View view;
    // The id is recycle_view, spelled unlike the other screens; only the id decides the lookup,
    // not the field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    target.mTvCarVin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'mTvCarVin'", TextView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'mTvBranch'", TextView.class);
    // mRlIsNull is only looked up here; when it is shown is decided by the activity.
    target.mRlIsNull = Utils.findRequiredViewAsType(source, R.id.rl_is_null, "field 'mRlIsNull'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0b02b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The View argument p0 is ignored because onViewClicked takes none; routing more click
        // views to this handler would need a parameter to tell them apart.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IllegalSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvTitle = null;
    target.mTvCarNum = null;
    target.mTvCarNo = null;
    target.mTvCarVin = null;
    target.mTvCarName = null;
    target.mTvMoney = null;
    target.mTvNum = null;
    target.mTvBranch = null;
    target.mRlIsNull = null;

    // Removing the listener drops the anonymous class, which holds the activity through the
    // captured target.
    view7f0b02b1.setOnClickListener(null);
    view7f0b02b1 = null;
  }
}
