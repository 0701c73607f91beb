package com.bellatra.landroverchina.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bellatra.landroverchina.commonlib.function.CircleImageView;

/**
 * The round avatar under the name the older screens use: the same view as CircleImageView.
 */
public class ClipCircleImageView extends CircleImageView {

    public ClipCircleImageView(Context context) {
        super(context);
    }

    public ClipCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
