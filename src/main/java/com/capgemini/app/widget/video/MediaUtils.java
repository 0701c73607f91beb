package com.capgemini.app.widget.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MediaUtils {

    public interface OnLoadVideoImageListener {
        void onLoadImage(File file);
    }

    /**
     * Saves the first frame of the video as a JPEG beside it (same name, .jpg) on a worker thread,
     * then hands the file to the listener on the main thread. Nothing is reported when the frame
     * cannot be read.
     */
    public static void getImageForVideo(String videoPath, OnLoadVideoImageListener listener) {
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                Bitmap bitmap = retriever.getFrameAtTime();
                if (bitmap == null) {
                    return;
                }
                int dot = videoPath.lastIndexOf('.');
                File file = new File((dot > 0 ? videoPath.substring(0, dot) : videoPath) + ".jpg");
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }
                new Handler(Looper.getMainLooper()).post(() -> listener.onLoadImage(file));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
