/*
 * Works out the previous scroll position by subtracting each step's deltas from the offsets read
 * after the scroll. Both positions go to one optional listener.
 */
package com.bellatra.lrapp.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view that reports its scroll position, and the one before, after each scroll step.
 */
public class JRecyclerview extends RecyclerView {
    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(JRecyclerview scrollView, int x, int y, int oldx, int oldy);
    }

    public JRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollViewListener != null) {
            int x = computeHorizontalScrollOffset();
            int y = computeVerticalScrollOffset();
            // For example, a y offset of 500 after a dy of 40 gives an oldy of 460. The offsets
            // come from the layout manager's scroll computation.
            scrollViewListener.onScrollChanged(this, x, y, x - dx, y - dy);
        }
    }
}
