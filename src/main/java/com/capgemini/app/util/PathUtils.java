/*
 * Returns the absolute path of a "photo" folder under the app's external files directory, creating
 * the folder if it is absent.
 */
package com.capgemini.app.util;

import com.bellatra.lrapp.JLRApplication;

import java.io.File;

public class PathUtils {

    /**
     * 拍照、聊天图片的保存目录
     */
    public static String getPhotoPath() {
        File dir = new File(JLRApplication.getInstance().getExternalFilesDir(null), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
