/*
 * Connects the views of a UsedCarActivity to its fields and sends clicks on eleven of those views
 * to the activity's single onViewClicked method, which tells them apart by view id. The
 * constructor looks up every required view under one root view and stores the sixteen typed views
 * in the activity's fields. It installs a debouncing click listener on each clickable view and
 * keeps its own reference to each one. unbind must be called at most once: it clears the
 * activity's view fields, detaches every listener and drops its references.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class UsedCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private UsedCarActivity target;

  /**
   * The eleven click views are held here rather than read back from the activity because unbind
   * clears the activity's fields, and four of these (back, tv_i_do, view1, view2) have no activity
   * field at all.
   */
  private View titleRightClickView;
  private View tvAddressClickView;
  private View tvCarTypeClickView;
  private View backClickView;
  private View tvIDoClickView;
  private View view1ClickView;
  private View view2ClickView;
  private View tvAddCommitClickView;
  private View tvAddClearClickView;
  private View tvCarTypeClearClickView;
  private View tvCarCommitClickView;

  /**
   * Uses the window's decor view as the root, so any view anywhere in the activity's layout can be
   * found by id.
   */
  public UsedCarActivity_ViewBinding(UsedCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws
   * IllegalStateException with the quoted description, so the layout must contain all of these
   * ids.
   */
  public UsedCarActivity_ViewBinding(final UsedCarActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // title_right is both stored as a typed field and given a click handler, so it is found once
    // as a plain View and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    titleRightClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous click is
    // still pending, so rapid double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener in this constructor delegates to the same onViewClicked, passing
        // the clicked view so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.recycler_car_list = Utils.findRequiredViewAsType(source, R.id.recycler_car_list, "field 'recycler_car_list'", SwipeRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.layoutUsedCarDialog = Utils.findRequiredViewAsType(source, R.id.layout_used_car_dialog, "field 'layoutUsedCarDialog'", ScrollView.class);
    target.layoutUsedCarList = Utils.findRequiredViewAsType(source, R.id.layout_used_car_list, "field 'layoutUsedCarList'", RelativeLayout.class);
    target.mLlAddWindow = Utils.findRequiredViewAsType(source, R.id.ll_add_window, "field 'mLlAddWindow'", LinearLayout.class);
    target.mLlCarWindow = Utils.findRequiredViewAsType(source, R.id.ll_car_window, "field 'mLlCarWindow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType' and method 'onViewClicked'");
    target.tvCarType = Utils.castView(view, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    tvCarTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bottom_tips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'tv_bottom_tips'", TextView.class);
    target.tv_top_tips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'tv_top_tips'", TextView.class);
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", SwipeRecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", SwipeRecyclerView.class);
    target.rvCar = Utils.findRequiredViewAsType(source, R.id.rv_car, "field 'rvCar'", SwipeRecyclerView.class);
    target.srlActivityDetail = Utils.findRequiredViewAsType(source, R.id.srl_activity_detail, "field 'srlActivityDetail'", SmartRefreshLayout.class);
    // back, tv_i_do, view1, view2, tv_add_commit, tv_add_clear, tv_car_type_clear and
    // tv_car_commit only need click handling, so they are found but not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_i_do, "method 'onViewClicked'");
    tvIDoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
    view1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
    view2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_commit, "method 'onViewClicked'");
    tvAddCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_clear, "method 'onViewClicked'");
    tvAddClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_type_clear, "method 'onViewClicked'");
    tvCarTypeClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_commit, "method 'onViewClicked'");
    tvCarCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UsedCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeat call fails at the null check above
    // instead of clearing things twice.
    this.target = null;

    // Nulling the activity's view fields means it no longer keeps the view tree reachable after
    // unbinding.
    target.title = null;
    target.titleRight = null;
    target.recycler_car_list = null;
    target.recyclerView = null;
    target.layoutUsedCarDialog = null;
    target.layoutUsedCarList = null;
    target.mLlAddWindow = null;
    target.mLlCarWindow = null;
    target.tvAddress = null;
    target.tvCarType = null;
    target.tv_bottom_tips = null;
    target.tv_top_tips = null;
    target.rvLeft = null;
    target.rvRight = null;
    target.rvCar = null;
    target.srlActivityDetail = null;

    // Each listener is removed before the reference is dropped, because the anonymous listeners
    // capture the activity and would otherwise keep it reachable from the views.
    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    tvCarTypeClickView.setOnClickListener(null);
    tvCarTypeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    tvIDoClickView.setOnClickListener(null);
    tvIDoClickView = null;
    view1ClickView.setOnClickListener(null);
    view1ClickView = null;
    view2ClickView.setOnClickListener(null);
    view2ClickView = null;
    tvAddCommitClickView.setOnClickListener(null);
    tvAddCommitClickView = null;
    tvAddClearClickView.setOnClickListener(null);
    tvAddClearClickView = null;
    tvCarTypeClearClickView.setOnClickListener(null);
    tvCarTypeClearClickView = null;
    tvCarCommitClickView.setOnClickListener(null);
    tvCarCommitClickView = null;
  }
}
