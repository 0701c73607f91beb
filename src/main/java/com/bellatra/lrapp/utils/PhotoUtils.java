/*
 * Launches the gallery picker, the camera and the system crop screen with startActivityForResult,
 * so each result comes back to the calling activity's onActivityResult under the given request
 * code. takePicture returns the content Uri it handed to the camera; the caller keeps it to read
 * the photo afterwards. getPath and getBitmapFromUri turn a returned Uri into a file path or a
 * decoded bitmap.
 */
package com.bellatra.lrapp.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选图和裁剪
 */
public class PhotoUtils {

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 打开相册
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照，照片存到应用缓存目录，返回照片的 Uri
     */
    public static Uri takePicture(Activity activity, int requestCode) {
        // Prefers the external cache dir and falls back to the internal cache when it is
        // unavailable. The timestamp gives each shot its own file.
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider". FileProvider throws if no
        // provider with that authority covers this directory.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Write permission on the Uri lets the camera app save into a file it could not otherwise
        // reach.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /**
     * 裁剪图片
     */
    public static void cropImageUri(Activity activity, Uri orgUri, int aspectX, int aspectY, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        // With no app to handle the crop action, startActivityForResult would throw, so a toast is
        // shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showShort(activity, "没有可用的图片裁剪程序");
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的 Uri 转为文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The finally block closes the cursor on every return path. An empty result gives null.
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            // A missing target raises FileNotFoundException, an IOException, and ends in the null
            // return below. A stream that cannot be decoded gives a null bitmap.
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
