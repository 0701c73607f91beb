/*
 * Binds niceVideoPlayer in TopicVideoPlayActivity to the R.id.nice_video_player view, looked up
 * under the activity's decor view unless another root is passed. unbind clears the binding again.
 */
package com.capgemini.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class TopicVideoPlayActivity_ViewBinding implements Unbinder {
  private TopicVideoPlayActivity target;

  public TopicVideoPlayActivity_ViewBinding(TopicVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicVideoPlayActivity_ViewBinding(TopicVideoPlayActivity target, View source) {
    this.target = target;

    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
    TopicVideoPlayActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceVideoPlayer = null;
  }
}
