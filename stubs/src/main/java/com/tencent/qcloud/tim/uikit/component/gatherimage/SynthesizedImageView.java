// Stand-in for TUIKit's SynthesizedImageView: an avatar image with rounded corners.
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * This stub only clips the image to rounded corners, while the real view also tiles several member
 * avatars into one image.
 */
public class SynthesizedImageView extends ImageView {

    private int radius;

    public SynthesizedImageView(Context context) {
        super(context);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SynthesizedImageView.this.radius);
            }
        });
        setClipToOutline(true);
    }
}
