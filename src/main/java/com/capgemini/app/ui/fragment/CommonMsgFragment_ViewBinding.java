/*
 * Binds CommonMsgFragment's refresh layout, plain RecyclerView, no-data text and title, and routes
 * taps on the back view to onViewClicked. unbind clears the fields and removes that click
 * listener, which holds a reference to the fragment. unbind works once; a second call throws.
 */
package com.capgemini.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonMsgFragment_ViewBinding implements Unbinder {
  private CommonMsgFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View view1390;

  @UiThread
  public CommonMsgFragment_ViewBinding(final CommonMsgFragment target, View source) {
    this.target = target;

    View view;
    target.srlActivityDetail = Utils.findRequiredViewAsType(source, R.id.srl_activity_detail, "field 'srlActivityDetail'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The fragment's @OnClick names 5008, which no resource id can be; the click goes to the
    // layout's back view, as the other bindings' view5008 does.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view1390 = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlActivityDetail = null;
    target.recyclerView = null;
    target.tvNoData = null;
    target.title = null;

    // The fragment's fields are already null at this point, but the listener still references
    // target until it is removed here.
    view1390.setOnClickListener(null);
    view1390 = null;
  }
}
