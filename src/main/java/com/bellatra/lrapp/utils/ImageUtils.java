/*
 * Static Android bitmap helpers that write a bitmap to external storage as a PNG, crop a bitmap to
 * a centred circle, JPEG-encode a bitmap under a size cap into the photo directory, recycle
 * bitmaps in bulk, and open the Matisse image picker. The methods share no state. compressImage is
 * the only one that calls another (recycleBitmap), so the bitmap passed to it must not be used
 * after it returns.
 */
package com.bellatra.lrapp.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import com.capgemini.app.util.PathUtils;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.helpService.onlineHelp.GifSizeFilter;
import com.bellatra.lrapp.helpService.onlineHelp.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ImageUtils {
    /*
     * 保存照片为png文件
     * @param bitmap
     * @param path
     * @param iconName
     * @return 保存成功时的文件路径，否则为null
     */
    public static String savePhoto(Bitmap bitmap, String path, String iconName) {

        // Stays null unless storage is mounted, the bitmap is non-null and compress reports
        // success, so callers treat null as failure.
        String filePath = null;

        File file;
        FileOutputStream out = null;
        // Nothing is written when external storage is not mounted. An existing file with the same
        // name is overwritten, and a null bitmap still opens, and so creates, the file while
        // returning null.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the directory cannot be made, opening the
                // stream throws FileNotFoundException, which is handled below.
                dir.mkdirs();
            }
            file = new File(path, iconName + ".png");
            try {
                out = new FileOutputStream(file);
                if(bitmap != null) {
                    // PNG is lossless, so Android ignores the quality value 30 here and the output
                    // size depends only on the pixels.
                    if( bitmap.compress(Bitmap.CompressFormat.PNG, 30, out)) {
                        filePath = file.getPath();
                        out.flush();
                    }
                }
            } catch (FileNotFoundException e) {
                // A failed write removes the partial file so no truncated PNG is left in the
                // directory.
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        // Closed in finally so the descriptor is released on success and after
                        // every caught failure.
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /*
     * 转换图为圆形
     * @param bitmap 传入Bitmap对象
     * @return
     */

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
        // Crops to a square and masks it to a circle. Example: 300x200 gives roundPx 100, clip 50,
        // src (50,0,250,200) and dst (0,0,200,200), so a 200x200 output. Integer division rounds
        // odd sizes down: 301x200 gives clip 50 and src (50,0,251,200), so a 201-wide source is
        // scaled into 200.
        if (width <= height) {
            roundPx = width / 2;

            left = 0;
            top = 0;
            right = width;
            bottom = width;

            // Output height is cut to the square side; for a tall image the top width-by-width
            // region is used, not a centred one.
            height = width;

            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;

            float clip = (width - height) / 2;

            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;

            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the new bitmap to fully transparent so pixels outside the circle stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // A rounded rectangle whose corner radius is half its side is a circle; the grey colour
        // only supplies opaque alpha for the mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source bitmap only where the mask already has alpha, so the image shows
        // inside the circle and nothing outside; the mask must be drawn before this step.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 将图片保存到File文件，并压缩（大小、质量）
     * @param image 需要保存的图片
     * @param fileName 要保存的文件名称
     * @return 打包好的File文件
     */
    public static File compressImage(Bitmap image,String fileName) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Lowers JPEG quality in steps of 10 from 100 until the size in whole KiB is at most 2048.
        // Integer division means 2,098,175 bytes (2048 KiB) ends the loop, while 2,098,176 bytes
        // (2049 KiB) triggers another pass.
        while (baos.toByteArray().length / 1024 > 2048) {
            baos.reset();//重置baos即清空baos
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int  compressImageSize=baos.toByteArray().length;
        }
        new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        // The file is named exactly fileName inside PathUtils.getPhotoPath(), and an existing file
        // is overwritten.
        File photoFile = new File(PathUtils.getPhotoPath(), fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photoFile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                LogUtils.error( e.getMessage());
                e.printStackTrace();
            } finally {
                try {
                    // fos is non-null here because the constructor above succeeded.
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            LogUtils.error( e.getMessage());
            e.printStackTrace();
        }
        // The input bitmap is recycled whether or not the write succeeded. photoFile is returned
        // even after a logged failure, so the returned File alone does not show that writing
        // worked.
        recycleBitmap(image);
        return  photoFile;
    }

    /**
     * 回收多个bitmap
     * @param bitmap null或已被回收，直接略过
     */
    public static void recycleBitmap(Bitmap... bitmap) {
        // A null varargs array, as from recycleBitmap((Bitmap[]) null), returns at once. Null or
        // already recycled elements are skipped, so repeated calls on the same bitmap are
        // harmless.
        if(bitmap == null) {
            return;
        }
        for (Bitmap bmp : bitmap) {
            if(bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * 获取图片
     * @param request_code 请求码
     */
    public static void getPicture(Activity activity, int request_code){
        // Opens the Matisse picker for images only, up to three, with camera capture off. GIFs
        // pass through GifSizeFilter with 320, 320 and 5 MB limits. Chosen items return to the
        // activity's onActivityResult under request_code; both listeners are empty, so selecting
        // or checking does nothing here.
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, activity.getPackageName()+".fileprovider", "test"))
                .maxSelectable(3)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {

                    }
                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                    }
                })
                .forResult(request_code);
    }
}
