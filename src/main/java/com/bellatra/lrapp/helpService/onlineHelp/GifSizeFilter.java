/*
 * Matisse calls filter for each candidate file. Non-GIFs pass with null. A GIF passes only if its
 * decoded size and its file size meet the limits.
 */
package com.bellatra.lrapp.helpService.onlineHelp;

import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.io.File;

/**
 * 图片选择时限制 gif 的最小宽高和最大体积
 */
public class GifSizeFilter extends Filter {
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public String filter(String path, String mimeType) {
        if (!MimeType.GIF.toString().equals(mimeType)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header into outWidth and outHeight without allocating
        // the bitmap. A file that cannot be decoded leaves them at -1, which is below any
        // non-negative minimum.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || new File(path).length() > mMaxSize) {
            // Divides the byte limit by K twice to state it in M, using integer division.
            return "gif 图片宽高不能小于" + mMinWidth + "x" + mMinHeight + "，大小不能超过" + mMaxSize / K / K + "M";
        }
        return null;
    }
}
