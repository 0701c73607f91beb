package com.bellatra.landroverchina.equiplovecar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list under the name the equipment screen uses: the same view as
 * view.HorizontalListView.
 */
public class HorizontalListView extends com.bellatra.landroverchina.view.HorizontalListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
