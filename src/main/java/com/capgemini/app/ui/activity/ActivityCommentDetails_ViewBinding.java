/*
 * Binds the comment-details screen's views into the activity's fields and routes taps on three of
 * them to activity methods. The constructor looks up each id under a root view and stores the
 * result in the activity's fields. It keeps the three clickable views in private fields so that
 * unbind can detach their listeners. Utils.findRequiredView throws when an id is absent, so the
 * layout must already be set when binding runs. Each instance can be unbound once, and a second
 * unbind throws.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.ClearEditText;
import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ActivityCommentDetails_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and null afterwards marks the bindings as already cleared.
   */
  private ActivityCommentDetails target;

  /**
   * view7556, view7748 and view5008 are kept only so that unbind can remove the click listeners
   * set on them.
   */
  private View view7556;

  private View view7748;

  private View view5008;

  public ActivityCommentDetails_ViewBinding(ActivityCommentDetails target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityCommentDetails_ViewBinding(final ActivityCommentDetails target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description string is only used in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_forward, "field 'mIvForward' and method 'onForwardClicked'");
    target.mIvForward = Utils.castView(view, R.id.iv_forward, "field 'mIvForward'", ImageView.class);
    view7556 = view;
    // The debouncing listener drops a repeat click that arrives while a previous one is still
    // pending, so one fast double tap triggers onForwardClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForwardClicked();
      }
    });
    target.mSrlActivityDetail = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSrlActivityDetail'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_select_emoji, "field 'mIv_comment_select_emoji' and method 'onSelectEmoji'");
    target.mIv_comment_select_emoji = Utils.castView(view, R.id.iv_select_emoji, "field 'mIv_comment_select_emoji'", ImageView.class);
    view7748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEmoji();
      }
    });
    target.mLl_bottom_bar_eye = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_eye, "field 'mLl_bottom_bar_eye'", LinearLayout.class);
    target.mLlBottomBarComment = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_comment, "field 'mLlBottomBarComment'", LinearLayout.class);
    target.mLlBottomBarFavourite = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_favourite, "field 'mLlBottomBarFavourite'", LinearLayout.class);
    target.mLlBottomBarLike = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_like, "field 'mLlBottomBarLike'", LinearLayout.class);
    target.mIv_comment_select_pic = Utils.findRequiredViewAsType(source, R.id.iv_select_pic, "field 'mIv_comment_select_pic'", ImageView.class);
    target.mLayout_emoji = Utils.findRequiredViewAsType(source, R.id.layout_emoji, "field 'mLayout_emoji'", LinearLayout.class);
    // iv_left is bound for its click only, with no field, which is why unbind nulls no field for
    // it.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view5008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityCommentDetails target = this.target;
    // A second unbind call fails here instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mIvForward = null;
    target.mSrlActivityDetail = null;
    target.recyclerView = null;
    target.mEtComment = null;
    target.mIv_comment_select_emoji = null;
    target.mLl_bottom_bar_eye = null;
    target.mLlBottomBarComment = null;
    target.mLlBottomBarFavourite = null;
    target.mLlBottomBarLike = null;
    target.mIv_comment_select_pic = null;
    target.mLayout_emoji = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable after unbind.
    view7556.setOnClickListener(null);
    view7556 = null;
    view7748.setOnClickListener(null);
    view7748 = null;
    view5008.setOnClickListener(null);
    view5008 = null;
  }
}
