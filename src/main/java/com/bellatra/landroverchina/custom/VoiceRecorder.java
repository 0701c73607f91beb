package com.bellatra.landroverchina.custom;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** Records the voice messages of the repair chat (AAC in an MPEG-4 file), one at a time. */
public class VoiceRecorder {

    private static VoiceRecorder instance;
    private MediaRecorder recorder;

    public static synchronized VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    /** Stops a recording still running and forgets the recorder. */
    public static synchronized void release() {
        if (instance != null) {
            instance.stop();
            instance = null;
        }
    }

    /** A new file for a recording, in the app's folder on external storage. */
    public String createFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "landroverchina/voice");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".m4a").getPath();
    }

    public File getRecordFile(Context context, String path) {
        return new File(path);
    }

    public void start(Context context, String path) {
        stop();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        recorder.start();
    }

    public void stop() {
        if (recorder != null) {
            MediaRecorder stopping = recorder;
            recorder = null;
            try {
                stopping.stop();
            } finally {
                stopping.release();
            }
        }
    }

    /** Loudness since the last call, 0 (silence) to about 12 (the loudest). */
    public double getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude() / 2700.0;
    }
}
