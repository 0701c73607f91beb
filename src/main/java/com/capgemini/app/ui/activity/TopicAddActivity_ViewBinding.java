/*
 * Binds TopicAddActivity's annotated fields and click handlers to views in a given layout,
 * following ButterKnife's generated-binding pattern. Each required view is looked up by id and
 * cast to its field type, and the four clickable views get debouncing listeners that call the
 * matching activity methods. unbind clears every field and listener and may run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class TopicAddActivity_ViewBinding implements Unbinder {
  private TopicAddActivity target;

  /**
   * Clickable views kept here so unbind can detach their listeners after the activity's fields are
   * cleared.
   */
  private View viewTitleRight;
  private View viewIvVideo;
  private View viewBack;
  private View viewPro;

  public TopicAddActivity_ViewBinding(TopicAddActivity target) {
    // Binds against the window's decor view, so views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public TopicAddActivity_ViewBinding(final TopicAddActivity target, View source) {
    this.target = target;

    View view;
    // The view with id pro backs both the v_bg field and the pro click handler, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.pro, "field 'v_bg' and method 'pro'");
    target.v_bg = Utils.castView(view, R.id.pro, "field 'v_bg'", LinearLayout.class);
    viewPro = view;
    // ButterKnife's debouncing listener drops a second click delivered before the first has been
    // handled, which keeps a double tap from, for example, publishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pro(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Publish button: its click runs onViewClicked, which starts the upload and publish chain.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvImagecCount = Utils.findRequiredViewAsType(source, R.id.tv_imagec_count, "field 'tvImagecCount'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.relVideo = Utils.findRequiredViewAsType(source, R.id.rel_video, "field 'relVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'iv_video'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    viewIvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_video();
      }
    });
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.rvClub = Utils.findRequiredViewAsType(source, R.id.rv_club, "field 'rvClub'", RecyclerView.class);
  }

  /**
   * Releases the references to the activity and its views after use.
   */
  @Override
  public void unbind() {
    TopicAddActivity target = this.target;
    // A second call finds target already null and fails, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_bg = null;
    target.back = null;
    target.title = null;
    target.titleRight = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvImagecCount = null;
    target.rvImage = null;
    target.relVideo = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.rvClub = null;

    // Removes listeners so the detached views no longer call into the activity.
    viewPro.setOnClickListener(null);
    viewPro = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewIvVideo.setOnClickListener(null);
    viewIvVideo = null;
  }
}
