/*
 * Turns every touch on the image into gestures through a GestureDetector, passing single taps, as
 * view-relative x and y, and each scroll step to an optional listener. onTouchEvent hands all
 * events to the detector, whose callbacks check the listener before calling it.
 */
package com.capgemini.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image that reports where it was tapped, in view pixels, and each scroll step over it.
 */
public class ArImageView extends ImageView {
    /**
     * May be null; both gesture callbacks test it before calling it.
     */
    private MyOnClickListener myOnClickListener;
    private GestureDetector gestureDetector;

    public interface MyOnClickListener {
        void onMyClick(float x, float y);

        void scroll(float distanceX, float distanceY);
    }

    public ArImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN makes onTouchEvent return true, so the view keeps receiving
                // the rest of the gesture; without it no tap or scroll would be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (myOnClickListener != null) {
                    myOnClickListener.onMyClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (myOnClickListener != null) {
                    // The detector gives distances as previous position minus current, so a finger
                    // moving right by 5 px reports distanceX = -5.
                    myOnClickListener.scroll(distanceX, distanceY);
                }
                return true;
            }
        });
    }

    /**
     * Passing null stops further callbacks without detaching the detector.
     */
    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called, so listeners set through setOnClickListener do not
        // fire on this view.
        return gestureDetector.onTouchEvent(event);
    }
}
