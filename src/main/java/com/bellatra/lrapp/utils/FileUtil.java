/*
 * Checks that external storage is mounted read-write, and returns the fixed internal file for a
 * captured photo. Every call gets the same pic.jpg, so each new photo overwrites the last one.
 */
package com.bellatra.lrapp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 拍照识别用的临时图片
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
