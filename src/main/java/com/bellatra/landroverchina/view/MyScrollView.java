package com.bellatra.landroverchina.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Pages side by side, each as wide as this view, swiped one at a time: a swipe over a quarter of
 * the width or a fling moves to the next or previous page, a shorter one springs back. After each
 * swipe the handler gets what 1, arg1 = 2 (to the next page), 3 (to the previous one) or 1 (stayed)
 * and arg2 = the page now shown.
 */
public class MyScrollView extends HorizontalScrollView {

    private Handler handler;
    private int currentPage;
    private int flingVelocity;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Shows the page, sliding when smooth; the handler is not told (the caller chose it). */
    public void setCurrentPage(int page, boolean smooth) {
        currentPage = page;
        if (smooth) {
            smoothScrollTo(page * getWidth(), 0);
        } else {
            scrollTo(page * getWidth(), 0);
        }
    }

    public void scrollToPage(int page, boolean smooth) {
        setCurrentPage(page, smooth);
    }

    @Override
    public void fling(int velocityX) {
        // No free fling: the direction picks the page when the finger lifts.
        flingVelocity = velocityX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            flingVelocity = 0;
        }
        boolean handled = super.onTouchEvent(ev);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
            int width = getWidth();
            int moved = getScrollX() - currentPage * width;
            int page = currentPage;
            if (flingVelocity > 0 || moved > width / 4) {
                page++;
            } else if (flingVelocity < 0 || moved < -width / 4) {
                page--;
            }
            int pages = getChildCount() == 0 ? 1 : Math.max(1, getChildAt(0).getWidth() / width);
            page = Math.max(0, Math.min(page, pages - 1));
            int turn = page > currentPage ? 2 : page < currentPage ? 3 : 1;
            flingVelocity = 0;
            setCurrentPage(page, true);
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1, turn, page));
            }
        }
        return handled;
    }
}
