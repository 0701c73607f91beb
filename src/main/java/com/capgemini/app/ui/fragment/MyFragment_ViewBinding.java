/*
 * Connects MyFragment's annotated fields to views in an inflated layout, and later undoes that
 * link. The constructor looks up each required id in source, casts the view and stores it on the
 * target. It also attaches debounced click listeners to the avatar and the edit area, which
 * forward to onViewClicked. unbind nulls every field it set, detaches those two listeners and
 * rejects a second call.
 */
package com.capgemini.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obnoro.personal_center.EasyGrid;

import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value here marks the bindings as already released.
   */
  private MyFragment target;

  /**
   * Kept only so unbind can remove the click listener from the avatar view.
   */
  private View homeHeadView;

  /**
   * Kept only so unbind can remove the click listener from the edit area.
   */
  private View editView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail with this description, so a layout lacking a bound view
    // fails at binding time rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_home_head, "field 'ivHomeHead' and method 'onViewClicked'");
    target.ivHomeHead = Utils.castView(view, R.id.iv_home_head, "field 'ivHomeHead'", CircleImageView.class);
    homeHeadView = view;
    // The debouncing listener collapses rapid repeated taps before they reach onViewClicked, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSocial_v = Utils.findRequiredViewAsType(source, R.id.iv_social_v, "field 'ivSocial_v'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.mBottomActionItemsGrid = Utils.findRequiredViewAsType(source, R.id.easy_grid, "field 'mBottomActionItemsGrid'", EasyGrid.class);
    target.mTopActionItemGrid = Utils.findRequiredViewAsType(source, R.id.top_grid, "field 'mTopActionItemGrid'", EasyGrid.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.mRlCube = Utils.findRequiredViewAsType(source, R.id.rl_cube, "field 'mRlCube'", RelativeLayout.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head_root, "field 'mRlHead'", RelativeLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mRltitle = Utils.findRequiredViewAsType(source, R.id.title_item_root, "field 'mRltitle'", RelativeLayout.class);
    // The edit area is bound the same way as the avatar: a typed field, a click listener and a
    // saved view for unbind.
    view = Utils.findRequiredView(source, R.id.rl_edit, "field 'mRlEdit' and method 'onViewClicked'");
    target.mRlEdit = Utils.castView(view, R.id.rl_edit, "field 'mRlEdit'", RelativeLayout.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlHeadTitle = Utils.findRequiredViewAsType(source, R.id.rl_head_title, "field 'mRlHeadTitle'", RelativeLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.srlActivityDetail = Utils.findRequiredViewAsType(source, R.id.person_refresh, "field 'srlActivityDetail'", SmartRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mMedalGrid = Utils.findRequiredViewAsType(source, R.id.medal_grid, "field 'mMedalGrid'", EasyGrid.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its view hierarchy is
    // gone.
    target.ivHomeHead = null;
    target.ivSocial_v = null;
    target.tvName = null;
    target.tvSign = null;
    target.mBottomActionItemsGrid = null;
    target.mTopActionItemGrid = null;
    target.ivLevel = null;
    target.mRlCube = null;
    target.mRlHead = null;
    target.mLlRoot = null;
    target.mRltitle = null;
    target.mRlEdit = null;
    target.mRlHeadTitle = null;
    target.tvEdit = null;
    target.srlActivityDetail = null;
    target.title = null;
    target.mMedalGrid = null;

    // The listeners are removed from the saved views so those views no longer call into the
    // fragment.
    homeHeadView.setOnClickListener(null);
    homeHeadView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
