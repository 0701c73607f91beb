/*
 * Callback for video start, pause and end, each passing a string.
 */
package com.bellatra.lrapp.callback;

public interface OnVideoPlayListener {
    void onPlayStart(String t);

    void onPlayPause(String t);

    void onPlayEnd(String t);
}
