package com.bellatra.landroverchina.util.helper;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * util.navigation.ImageNavigator under the name the login screens use; loadImage is its
 * loadBitmap.
 */
public class ImageNavigator extends com.bellatra.landroverchina.util.navigation.ImageNavigator {

    public static Bitmap loadImage(Context context, String fileName) {
        return loadBitmap(context, fileName);
    }
}
