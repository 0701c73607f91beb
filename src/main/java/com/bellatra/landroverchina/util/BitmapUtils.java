package com.bellatra.landroverchina.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.bellatra.landroverchina.commonlib.function.ImageUtil;

/**
 * Pictures from files: the rotation a camera wrote into them, turning a bitmap, and decoding a file
 * at a size fit for the screen.
 */
public class BitmapUtils {

    /** Longest side a decoded picture keeps, at most. */
    private static final int MAX_SIDE = 1024;

    /** 0, 90, 180 or 270 degrees; 0 when the file has no rotation or can't be read. */
    public static int readPictureDegree(String path) {
        return ImageUtil.getOrientationDegree(path);
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Decodes the file, halving its size until the longest side is at most MAX_SIDE. */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
