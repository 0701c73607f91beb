/*
 * Lets Matisse load the picker's images through Glide.
 */
package com.bellatra.lrapp.helpService.onlineHelp;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 图片选择器用 Glide 4 加载图片
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // override scales the load to resizeX by resizeY before it reaches the view.
        Glide.with(context).load(uri).override(resizeX, resizeY).into(imageView);
    }
}
