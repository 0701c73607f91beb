package com.bellatra.landroverchina.util.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.bellatra.landroverchina.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The avatar picture: picking one from the gallery, keeping the picked (or photographed) picture as
 * a file of the app, and reading that file back. util.helper.ImageNavigator hands on to it.
 */
public class ImageNavigator {

    /** The picked picture comes back to onActivityResult with requestCode. */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Writes the picture of a picker's result (its content uri, or the camera's "data" bitmap) to
     * fileName in the app's files; returns the file's path, or null when there is no picture.
     */
    public static String savePickedImage(Context context, Intent data, String fileName) {
        if (data == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        try {
            if (data.getData() != null) {
                InputStream in = context.getContentResolver().openInputStream(data.getData());
                if (in == null) {
                    return null;
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                OutputStream out = new FileOutputStream(file);
                try {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** The kept picture fileName, turned upright; null when there is none. */
    public static Bitmap loadBitmap(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        String path = file.getAbsolutePath();
        return BitmapUtils.rotateBitmap(BitmapUtils.readPictureDegree(path), BitmapUtils.decodeBitmap(path));
    }
}
