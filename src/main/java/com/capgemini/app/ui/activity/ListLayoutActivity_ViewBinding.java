/*
 * Binds ListLayoutActivity's title, address text, recycler view and three brand checkboxes, and
 * routes clicks on six views to its one onViewClicked method. The constructor looks up each view
 * under a root, assigns the fields, and keeps every clickable view in a private field. unbind()
 * later nulls the activity's fields and removes those listeners, and it may be called only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ListLayoutActivity_ViewBinding implements Unbinder {
  private ListLayoutActivity target;

  private View view7f090111;

  private View view7f090112;

  private View view7f090113;

  private View view7f090054;

  private View view7f090258;

  private View view7f090506;

  /**
   * Uses the window's decor view as the root, so the ids must be present in the activity's content
   * view.
   */
  public ListLayoutActivity_ViewBinding(ListLayoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListLayoutActivity_ViewBinding(final ListLayoutActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    // The checkbox is both assigned to a field and given a click listener, so a single lookup
    // serves both, and castView throws if the view at this id is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    view7f090111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, because onViewClicked tells its six sources apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_putian, "field 'cbPutian' and method 'onViewClicked'");
    target.cbPutian = Utils.castView(view, R.id.cb_putian, "field 'cbPutian'", CheckBox.class);
    view7f090112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_xinxin, "field 'cbXinxin' and method 'onViewClicked'");
    target.cbXinxin = Utils.castView(view, R.id.cb_xinxin, "field 'cbXinxin'", CheckBox.class);
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back, map_title and tv_list_layout have no activity fields; only these private fields keep
    // them so unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_title, "method 'onViewClicked'");
    view7f090258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_list_layout, "method 'onViewClicked'");
    view7f090506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ListLayoutActivity target = this.target;
    // Clearing target right after this check means a second call throws rather than touching views
    // that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.cbAll = null;
    target.cbPutian = null;
    target.cbXinxin = null;

    // Detaching the listeners stops a click arriving after unbind() from calling onViewClicked on
    // an activity whose view fields are now null.
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
    view7f090112.setOnClickListener(null);
    view7f090112 = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090258.setOnClickListener(null);
    view7f090258 = null;
    view7f090506.setOnClickListener(null);
    view7f090506 = null;
  }
}
