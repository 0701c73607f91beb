/*
 * Binds TopicVideoRecordActivity's views under a root view: a SurfaceView, two TextViews, a
 * CirclePercentView and seven ImageViews. Each of the seven ImageViews forwards clicks to a
 * matching on…Clicked method of the activity. Every clickable view is also kept in a view field of
 * its own so unbind can remove its listener. unbind then nulls the activity's fields and those
 * references, and it may be called only once.
 */
package com.capgemini.app.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.CirclePercentView;
import com.bellatra.lrapp.R;

public class TopicVideoRecordActivity_ViewBinding implements Unbinder {
  private TopicVideoRecordActivity target;

  private View view7f09008f;

  private View view7f090172;

  private View view7f090164;

  private View view7f090169;

  private View view7f090180;

  private View view7f090114;

  private View view7f090129;

  /**
   * Uses the activity's decor view as the root, so this must run after the content view is set or
   * the lookups below fail.
   */
  public TopicVideoRecordActivity_ViewBinding(TopicVideoRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicVideoRecordActivity_ViewBinding(final TopicVideoRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type, so the
    // layout must contain all eleven views.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SurfaceView.class);
    // The view is first found untyped and then cast for the field. The untyped reference is the
    // one that gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIvCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f09008f = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one until the
    // main thread runs again, so a fast double tap reaches onIvCloseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseClicked();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onIvStartClicked'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvStartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loading, "field 'ivLoading' and method 'onIvLoadingClicked'");
    target.ivLoading = Utils.castView(view, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvLoadingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onIvOkClicked'");
    target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvOkClicked();
      }
    });
    // tvTime and the final progress view have no click handler, so no view field is kept for them.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onIvPreClicked'");
    target.ivPre = Utils.castView(view, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onIvSwitchClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    view7f090129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvSwitchClicked();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CirclePercentView.class);
  }

  @Override
  public void unbind() {
    TopicVideoRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout. The listeners are
    // removed separately below because each one holds the activity.
    target.sv = null;
    target.ivClose = null;
    target.tvTip = null;
    target.ivStart = null;
    target.ivLoading = null;
    target.ivOk = null;
    target.tvTime = null;
    target.ivPre = null;
    target.ivBack = null;
    target.ivSwitch = null;
    target.progress = null;

    // Each listener captures target, so it is removed before the reference to its view is dropped.
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090129.setOnClickListener(null);
    view7f090129 = null;
  }
}
