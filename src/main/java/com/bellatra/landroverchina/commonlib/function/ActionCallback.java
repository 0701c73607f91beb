package com.bellatra.landroverchina.commonlib.function;

import android.os.Environment;

/**
 * Marker of family B's screens; it carries the folder where the camera and crop pictures are
 * written (on external storage, so the FileProvider's external path covers it).
 */
public interface ActionCallback {
    String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/landroverchina/cache/";
}
