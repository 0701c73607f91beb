package com.bellatra.landroverchina.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A list whose first row is a picture as wide as the list (the message picture above its text
 * rows).
 */
public class ImgListView extends ListView {

    private ImageView picture;

    public ImgListView(Context context) {
        this(context, null);
    }

    public ImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (picture == null) {
            picture = new ImageView(getContext());
            picture.setAdjustViewBounds(true);
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addHeaderView(picture, null, false);
        }
        picture.setImageBitmap(bitmap);
    }
}
