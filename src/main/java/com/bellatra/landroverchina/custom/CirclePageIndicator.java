/*
 * Draws one dot per page of the pager's adapter and fills the dot of the current page.
 * setViewPager registers this view for the pager's page changes and reads the current item.
 * onPageSelected then moves the filled dot and redraws. Every page callback is also forwarded to
 * the listener set through setOnPageChangeListener.
 */
package com.bellatra.landroverchina.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a pager, the dot of the page shown filled. It follows the pager's page
 * changes and hands each of them on to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius and gap are 3dp and 8dp, turned into pixels once from the display density; at
     * density 2 they are 6px and 16px.
     */
    private final float radius;
    private final float gap;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        normalPaint.setColor(0xFFCCCCCC);
        selectedPaint.setColor(0xFF666666);
    }

    public void setViewPager(ViewPager pager) {
        // Unregisters from the previous pager so that switching pagers leaves only the new one
        // feeding current.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        // requestLayout because the dot count, and with it the width, may change; invalidate so
        // the filled dot is redrawn.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 without a pager or adapter, so the view measures to its padding alone and draws
     * nothing.
     */
    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // The width is count dots plus count-1 gaps; 4 pages at density 2 give 4·12 + 3·16 = 96px
        // plus padding. resolveSize then fits this to the parent's spec.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        // The dots sit in the middle of the view.
        float total = count * 2 * radius + Math.max(0, count - 1) * gap;
        // x starts at the first dot's centre, one radius past the left end of the row.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
            // Each next centre lies one diameter plus one gap to the right.
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress goes only to the listener; the dots don't follow the finger.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // After setViewPager, only a selection moves the filled dot.
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
