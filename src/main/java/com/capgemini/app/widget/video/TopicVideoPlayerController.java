/*
 * Overlay for reviewing a recording. The play button starts the player, while the ok and again
 * buttons report to one listener. The play button hides once the player reports the playing state
 * and reappears on reset. hideController removes the title and the bottom bar but leaves the play
 * button.
 */
package com.capgemini.app.widget.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.lrapp.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * Controller for reviewing a recorded topic video: a play button, a title and the choices to
 * keep the video (ok) or record again. hideController leaves only the video.
 */
public class TopicVideoPlayerController extends NiceVideoPlayerController implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivPlay;
    private View llBottom;
    /**
     * Receives taps on ok and again; while it is null, those taps do nothing.
     */
    private ControllerLister controllerLister;

    public interface ControllerLister {
        void ok();

        void again();
    }

    public TopicVideoPlayerController(Context context) {
        super(context);
        // Attaching to this view makes the layout's views its children, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.topic_video_player_controller, this, true);
        tvTitle = findViewById(R.id.tv_title);
        ivPlay = findViewById(R.id.iv_play);
        llBottom = findViewById(R.id.ll_bottom);
        ivPlay.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_again).setOnClickListener(this);
    }

    public void setControllerLister(ControllerLister controllerLister) {
        this.controllerLister = controllerLister;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void hideController() {
        tvTitle.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            // This is the inherited player reference; while it is null, the tap does nothing.
            if (mNiceVideoPlayer != null) {
                mNiceVideoPlayer.start();
            }
        } else if (id == R.id.tv_ok) {
            if (controllerLister != null) {
                controllerLister.ok();
            }
        } else if (id == R.id.tv_again) {
            if (controllerLister != null) {
                controllerLister.again();
            }
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // Other states leave the button unchanged, so after playback starts it stays hidden until
        // reset.
        if (playState == NiceVideoPlayer.STATE_PLAYING) {
            ivPlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void reset() {
        ivPlay.setVisibility(View.VISIBLE);
    }
}
