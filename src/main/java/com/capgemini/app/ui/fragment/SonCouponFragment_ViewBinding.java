/*
 * Binds SonCouponFragment's refresh layout, SwipeRecyclerView and no-data text to its fields, then
 * sets them back to null on unbind.
 */
package com.capgemini.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SonCouponFragment_ViewBinding implements Unbinder {
  private SonCouponFragment target;

  @UiThread
  public SonCouponFragment_ViewBinding(SonCouponFragment target, View source) {
    this.target = target;

    target.srlActivityDetail = Utils.findRequiredViewAsType(source, R.id.srl_activity_detail, "field 'srlActivityDetail'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    // The no-data text is looked up by tv_no_data here, while the matching field in CSFragment's
    // binding uses tvNoData, so each layout must carry its own id.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SonCouponFragment target = this.target;
    // unbind can run only once, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlActivityDetail = null;
    target.recyclerView = null;
    target.tvNoData = null;
  }
}
