package com.bellatra.landroverchina.custom;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;

/**
 * Records voice messages from the microphone into AMR files, one recording at a time, shared by
 * the chat screen.
 */
public class VoiceRecorder {

    private static VoiceRecorder instance;
    private MediaRecorder recorder;

    public static synchronized VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    /** Lets go of the microphone; the shared recorder stays usable for the next recording. */
    public static synchronized void release() {
        if (instance != null && instance.recorder != null) {
            instance.recorder.release();
            instance.recorder = null;
        }
    }

    /** A new file path in the chat's media folder, named by the current time. */
    public String createFilePath() {
        return FileUtils.MEDIA_DIR + System.currentTimeMillis() + ".amr";
    }

    public File getRecordFile(Context context, String path) {
        return new File(path);
    }

    /**
     * Starts recording into path. If the microphone can't be had the recorder is let go, and the
     * stop() that follows says so with an IllegalStateException.
     */
    public void start(Context context, String path) {
        release();
        File file = getRecordFile(context, path);
        file.getParentFile().mkdirs();
        recorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MediaRecorder(context) : new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    /** Ends the recording and writes the file; IllegalStateException when nothing was recorded. */
    public void stop() {
        if (recorder == null) {
            throw new IllegalStateException("not recording");
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            throw new IllegalStateException(e);
        } finally {
            release();
        }
    }

    /** The loudness since the last call, from 0 (silence) to 12 (loudest). */
    public double getAmplitude() {
        if (recorder == null) {
            return 0;
        }
        return 12.0 * recorder.getMaxAmplitude() / 32767;
    }
}
