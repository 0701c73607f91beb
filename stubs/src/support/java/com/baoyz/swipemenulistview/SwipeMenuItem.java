// Stand-in for SwipeMenuListView's SwipeMenuItem (com.baoyz.swipemenulistview): one button of a row's menu.
// The shrunk names the older app calls: a(Drawable) = setBackground, d(int) = setWidth, b(int) = setTitleColor,
// a(int) = setTitleSize.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class SwipeMenuItem {

    private final Context context;
    private String title;
    private int titleColor;
    private int titleSize;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void b(int titleColor) {
        setTitleColor(titleColor);
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void a(int titleSize) {
        setTitleSize(titleSize);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void a(Drawable background) {
        setBackground(background);
    }

    public void setBackground(int resId) {
        background = ContextCompat.getDrawable(context, resId);
    }

    /** In px. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void d(int width) {
        setWidth(width);
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }
}
