package com.bellatra.lrapp.helpService.onlineHelp;

import com.zhihu.matisse.filter.Filter;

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
}
