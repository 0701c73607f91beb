/*
 * Copies, decodes, reads the EXIF turn of, and saves picture files; saveBitmap writes JPEGs into
 * the remark photo folder. The methods share no state, and each closes the streams it opens.
 */
package com.bellatra.landroverchina.commonlib.function;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Picture files of the booking remark photos (Constants.ACTION_S_A_PIC_PATH). */
public class ImageUtil {

    public static void copyFile(File from, File to) throws IOException {
        // Makes the target's folders first, so a copy into a folder that does not exist yet can
        // still open.
        to.getParentFile().mkdirs();
        InputStream in = new FileInputStream(from);
        OutputStream out;
        try {
            out = new FileOutputStream(to);
        } catch (IOException e) {
            // If the target cannot be opened, the source is closed before rethrowing so it is not
            // left open.
            in.close();
            throw e;
        }
        try {
            // Copies in 8 KB chunks until read reports no more bytes.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }

    /** Decodes the stream as a bitmap and closes it. */
    public static Bitmap decodeAndClose(InputStream in) {
        try {
            // A stream that does not decode gives null; the stream is closed either way.
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** How far the camera turned the picture (0, 90, 180 or 270), from its EXIF orientation. */
    public static int getOrientationDegree(String path) {
        try {
            // A missing tag counts as normal, and flipped or other values also give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is treated as unturned.
            return 0;
        }
    }

    /** Writes the bitmap as JPEG under that name in the remark photo folder. */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File file = new File(Constants.ACTION_S_A_PIC_PATH, name);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            // Quality 90 of 100; a file with the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // A failed write is only logged, so the caller is not told.
            e.printStackTrace();
        }
    }
}
