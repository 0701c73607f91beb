/*
 * Connects DashboardViewActivity's annotated fields and click handlers to views in a layout, and
 * undoes that in unbind. The constructor looks up three views into the activity's fields. It wires
 * back, iv_left and iv_right to onViewClicked through debouncing listeners and keeps those three
 * views so unbind can remove the listeners again.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.ArImageView;
import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DashboardViewActivity_ViewBinding implements Unbinder {
  private DashboardViewActivity target;

  private View view1390;
  private View view1693;
  private View view16ac;

  public DashboardViewActivity_ViewBinding(DashboardViewActivity target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public DashboardViewActivity_ViewBinding(final DashboardViewActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has another type, so a layout
    // lacking any of these ids fails here, at bind time.
    target.recyclerViewBottom = Utils.findRequiredViewAsType(source, R.id.recycler_view_bottom, "field 'recyclerViewBottom'", SwipeRecyclerView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ArImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view1390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view1693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    view16ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardViewActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewBottom = null;
    target.rlRoot = null;
    target.iv = null;

    view1390.setOnClickListener(null);
    view1390 = null;
    view1693.setOnClickListener(null);
    view1693 = null;
    view16ac.setOnClickListener(null);
    view16ac = null;
  }
}
