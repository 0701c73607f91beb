/*
 * Plays one video full-screen in a NiceVideoPlayer using the IJK engine, with a
 * TopicVideoPlayerController attached. The controller's two callbacks either close the screen or
 * open TopicVideoRecordActivity and then close this one. The URL comes from the "path" extra. The
 * "isImPlay" extra decides whether playback starts at once with the controller hidden. The player
 * is released through the NiceVideoPlayerManager singleton in onStop, and back presses go to that
 * manager first.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.util.StatusBarUtil;
import com.capgemini.app.widget.video.TopicVideoPlayerController;
import com.bellatra.lrapp.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class TopicVideoPlayActivity extends BaseActivity {

    /**
     * Copied from the "isImPlay" extra in onCreate; when false, the user starts playback from the
     * controller.
     */
    boolean isImPlay = false;
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;
    TopicVideoPlayerController controller;

    String mVideoUrl = "";
    String imgPath = "";

    @Override
    public void initView() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isCanShowIm is inherited; it becomes false whenever this screen was opened with
        // autoplay.
        isCanShowIm = !isImPlay;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_video_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setColorNoTranslucent(activity, getResources().getColor(R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        mVideoUrl = getIntent().getStringExtra("path");
        imgPath = getIntent().getStringExtra("imgPath");
        niceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        niceVideoPlayer.setUp(mVideoUrl, null);
        controller = new TopicVideoPlayerController(this);
        controller.setControllerLister(new TopicVideoPlayerController.ControllerLister() {
            @Override
            public void ok() {
                finish();
            }

            @Override
            public void again() {
                startActivity(new Intent(activity,TopicVideoRecordActivity.class));
                finish();
            }
        });
        controller.setTitle("");
        niceVideoPlayer.setController(controller);
        // Read after the controller is attached, so autoplay can hide a controller that already
        // exists.
        isImPlay = getIntent().getBooleanExtra("isImPlay", false);
        if (isImPlay) {
            niceVideoPlayer.start();
            controller.hideController();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
