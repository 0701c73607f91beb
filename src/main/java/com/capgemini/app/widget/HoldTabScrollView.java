/*
 * Forwards each scroll change to at most one listener, after the scroll view has handled it.
 * Setting a listener replaces the previous one, and null stops the reports.
 */
package com.capgemini.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view that reports each change of its scroll position.
 */
public class HoldTabScrollView extends ScrollView {
    private OnHoldTabScrollViewScrollChanged onHoldTabScrollViewScrollChanged;

    public interface OnHoldTabScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }

    public HoldTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnObservableScrollViewScrollChanged(OnHoldTabScrollViewScrollChanged listener) {
        onHoldTabScrollViewScrollChanged = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onHoldTabScrollViewScrollChanged != null) {
            // Passes the new and old horizontal and vertical scroll offsets, in pixels, through
            // unchanged.
            onHoldTabScrollViewScrollChanged.onObservableScrollViewScrollChanged(l, t, oldl, oldt);
        }
    }
}
