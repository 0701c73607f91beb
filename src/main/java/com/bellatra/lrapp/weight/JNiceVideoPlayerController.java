/*
 * Ties a cover image to the player's state callbacks. The tap handler chooses restart or start
 * from the current player state, and onPlayStateChanged and reset switch the cover's visibility.
 */
package com.bellatra.lrapp.weight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bellatra.lrapp.callback.OnVideoPlayListener;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * Controller for list videos: a cover image that starts the player when tapped and hides while the
 * video plays. A start is reported with the position "00:00".
 */
public class JNiceVideoPlayerController extends NiceVideoPlayerController {
    private ImageView mImage;
    private OnVideoPlayListener onVideoPlayListener;

    public JNiceVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImage.setOnClickListener(v -> {
            // Taps do nothing until a player has been attached.
            if (mNiceVideoPlayer != null) {
                // A player that has finished or failed is restarted rather than started again.
                if (mNiceVideoPlayer.isCompleted() || mNiceVideoPlayer.isError()) {
                    mNiceVideoPlayer.restart();
                } else {
                    mNiceVideoPlayer.start();
                }
            }
        });
    }

    /**
     * Exposes the cover so callers can load a picture into it.
     */
    public ImageView imageView() {
        return mImage;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // The listener fires on every state change reported as playing, not only the first, and
        // always with the same fixed position.
        if (playState == NiceVideoPlayer.STATE_PLAYING) {
            mImage.setVisibility(View.GONE);
            if (onVideoPlayListener != null) {
                onVideoPlayListener.onPlayStart("00:00");
            }
        } else if (playState == NiceVideoPlayer.STATE_COMPLETED
                || playState == NiceVideoPlayer.STATE_ERROR) {
            // Other states, such as paused or preparing, leave the cover as it is.
            mImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void reset() {
        mImage.setVisibility(View.VISIBLE);
    }
}
