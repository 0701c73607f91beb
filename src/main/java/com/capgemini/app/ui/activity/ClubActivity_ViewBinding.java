/*
 * Connects ClubActivity's view fields to the views of its layout and routes clicks on the header
 * image, the apply text and the back button to onViewClicked. The constructor looks up each id
 * under the given root, or under the window's decor view in the one-argument form, assigns the
 * typed views to the activity's fields and keeps the three clickable views. unbind later clears
 * those fields and listeners, and it may run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.weight.JRecyclerview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubActivity_ViewBinding implements Unbinder {
  private ClubActivity target;

  private View ivBgView;
  private View tvApplyView;
  private View backView;

  /**
   * Searches the decor view, so the activity's content view must already be set.
   */
  public ClubActivity_ViewBinding(ClubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when the id is absent or has another type, and the message names
   * the field or method.
   */
  public ClubActivity_ViewBinding(final ClubActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    ivBgView = view;
    // DebouncingOnClickListener ignores a click arriving in the same frame as the previous one, so
    // a fast double tap starts the join check once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvPostsNum = Utils.findRequiredViewAsType(source, R.id.tv_posts_num, "field 'tvPostsNum'", TextView.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_uss_num, "field 'tvUserNum'", TextView.class);
    target.mRcl_home_activity = Utils.findRequiredViewAsType(source, R.id.rcl_home_activity, "field 'mRcl_home_activity'", JRecyclerview.class);
    target.mLl_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLl_empty_view'", LinearLayout.class);
    target.srHomeActivityList = Utils.findRequiredViewAsType(source, R.id.sr_home_activity_list, "field 'srHomeActivityList'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLadyFirst = Utils.findRequiredViewAsType(source, R.id.ll_lady_first, "field 'llLadyFirst'", LinearLayout.class);
    target.tvCarNameLady = Utils.findRequiredViewAsType(source, R.id.tv_car_name_lady, "field 'tvCarNameLady'", TextView.class);
    target.tvApplyLady = Utils.findRequiredViewAsType(source, R.id.tv_apply_lady, "field 'tvApplyLady'", TextView.class);
    // The back view is only routed to onViewClicked; no activity field holds it.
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
    ClubActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivBg = null;
    target.tvCarName = null;
    target.tvPostsNum = null;
    target.tvUserNum = null;
    target.mRcl_home_activity = null;
    target.mLl_empty_view = null;
    target.srHomeActivityList = null;
    target.tvApply = null;
    target.llLadyFirst = null;
    target.tvCarNameLady = null;
    target.tvApplyLady = null;

    // Removing the listeners stops the kept views from calling back into the activity.
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
