/*
 * Binds the views of an ActivityCommentActivity layout to its fields and wires four click
 * handlers, then undoes all of it on unbind. The constructor looks up each required view by id
 * under a root view and casts it to the field's type. For each clickable view it also keeps the
 * view in a private field so unbind can later detach its listener. A missing or mistyped view
 * throws at construction, and the quoted description names the field or method involved. unbind
 * may run only once; it clears the target's fields first and then the stored listeners.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.ClearEditText;
import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityCommentActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private ActivityCommentActivity target;

    /**
     * Each of the views below had a click listener set here and is kept so unbind can remove it.
     */
    private View viewTitleRight;
    private View viewSelectEmoji;
    private View viewSelectPic;
    private View viewBack;

    public ActivityCommentActivity_ViewBinding(ActivityCommentActivity target) {
        // Uses the window's decor view as root, so ids are searched across the whole activity
        // window; the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityCommentActivity_ViewBinding(final ActivityCommentActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Looked up as a plain View first because the same view feeds both the field cast and the
        // listener registration.
        view = Utils.findRequiredView(source, R.id.iv_forward, "field 'mIvForward' and method 'onForwardClicked'");
        target.mIvForward = Utils.castView(view, R.id.iv_forward, "field 'mIvForward'", ImageView.class);
        viewTitleRight = view;
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a burst
        // of taps reaches onForwardClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForwardClicked();
            }
        });
        target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", ClearEditText.class);
        target.mLlBottomBarComment = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_comment, "field 'mLlBottomBarComment'", LinearLayout.class);
        // Field names are copied exactly as the target declares them, mixed naming styles
        // included, since assignment is by field name.
        target.mLl_bottom_bar_eye = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_eye, "field 'mLl_bottom_bar_eye'", LinearLayout.class);
        target.mLlBottomBarFavourite = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_favourite, "field 'mLlBottomBarFavourite'", LinearLayout.class);
        target.mLlBottomBarLike = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_like, "field 'mLlBottomBarLike'", LinearLayout.class);
        target.mRc_comment_pic = Utils.findRequiredViewAsType(source, R.id.rc_comment_pic, "field 'mRc_comment_pic'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_comment_select_emoji, "field 'mIv_comment_select_emoji' and method 'onSelectEmoji'");
        target.mIv_comment_select_emoji = Utils.castView(view, R.id.iv_comment_select_emoji, "field 'mIv_comment_select_emoji'", ImageView.class);
        viewSelectEmoji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectEmoji();
            }
        });
        target.mLayout_emoji = Utils.findRequiredViewAsType(source, R.id.layout_emoji, "field 'mLayout_emoji'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_comment_select_pic, "field 'mIv_comment_select_pic' and method 'selectPic'");
        target.mIv_comment_select_pic = Utils.castView(view, R.id.iv_comment_select_pic, "field 'mIv_comment_select_pic'", ImageView.class);
        viewSelectPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPic();
            }
        });
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.mSrlActivityDetail = Utils.findRequiredViewAsType(source, R.id.srl_activity_detail, "field 'mSrlActivityDetail'", SmartRefreshLayout.class);
        // The back view is bound to a method only, so no field on the target receives it and only
        // viewBack holds it.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityCommentActivity target = this.target;
        // A second call throws instead of doing nothing, since the target reference is already
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before clearing fields so any later call reaches the check above.
        this.target = null;

        target.title = null;
        target.mIvForward = null;
        target.mEtComment = null;
        target.mLlBottomBarComment = null;
        target.mLl_bottom_bar_eye = null;
        target.mLlBottomBarFavourite = null;
        target.mLlBottomBarLike = null;
        target.mRc_comment_pic = null;
        target.mIv_comment_select_emoji = null;
        target.mLayout_emoji = null;
        target.mIv_comment_select_pic = null;
        target.expandableListView = null;
        target.mSrlActivityDetail = null;

        // Removing the listeners drops the anonymous classes, each of which captured the target as
        // a final parameter and would otherwise keep it reachable.
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewSelectEmoji.setOnClickListener(null);
        viewSelectEmoji = null;
        viewSelectPic.setOnClickListener(null);
        viewSelectPic = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
