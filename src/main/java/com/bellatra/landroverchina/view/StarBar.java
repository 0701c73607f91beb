/*
 * Touch input and drawing share one value, starMark. The constructor builds a single star outline
 * once, and each of the five stars reuses it. onMeasure asks for five star boxes with four gaps
 * between them, plus padding. onDraw paints every star grey and then paints gold over the part the
 * mark covers. onTouchEvent turns the finger's x into a mark, redraws and tells the listener, but
 * only when the mark changes.
 */
package com.bellatra.landroverchina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars for a rating. Touching or sliding over it sets the mark in half stars
 * (0 to 5); a mark of 0 means not rated yet.
 */
public class StarBar extends View {

    /** Told each new mark while the finger moves over the stars. */
    public interface StarChangeListener {
        void onStarChange(float mark);
    }

    private static final int STARS = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float gap;
    private float starMark;
    private StarChangeListener listener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 24 * density;
        gap = 6 * density;
        emptyPaint.setColor(0xFFDDDDDD);
        filledPaint.setColor(0xFFFFB400);
        // A five-pointed star in a box of starSize, drawn from its ten corners.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = (i % 2 == 0 ? 0.5f : 0.2f) * starSize;
            float x = starSize / 2 + (float) (radius * Math.cos(angle));
            float y = starSize / 2 + (float) (radius * Math.sin(angle)) + 0.05f * starSize;
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setOnStarChangeListener(StarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this wish unless the parent's spec limits it; at density 2 the stars
        // alone take 5·48 + 4·12 = 288 px.
        int width = (int) (STARS * starSize + (STARS - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STARS; i++) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + gap), getPaddingTop());
            canvas.drawPath(star, emptyPaint);
            // For a mark of 3.5, stars 0–2 get 1 (full), star 3 gets 0.5 (clipped to its left
            // half), and star 4 gets -0.5, so it is not painted.
            float filled = Math.min(1f, starMark - i);
            if (filled > 0) {
                canvas.clipRect(0, 0, filled * starSize, starSize);
                canvas.drawPath(star, filledPaint);
            }
            // Restoring per star undoes both the translate and the clip before the next star.
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The star under the finger counts whole past its middle, half before it.
            float x = event.getX() - getPaddingLeft();
            // At density 2 one star plus gap spans 60 px: x = 100 gives index 1, 40 px in, past
            // the middle, so the mark is 2; x = 70 gives 1.5.
            int index = (int) (x / (starSize + gap));
            float inStar = x - index * (starSize + gap);
            float mark = Math.max(0, Math.min(STARS, index + (inStar > starSize / 2 ? 1f : 0.5f)));
            if (mark != starMark) {
                starMark = mark;
                invalidate();
                if (listener != null) {
                    listener.onStarChange(mark);
                }
            }
        }
        // Returning true keeps the whole gesture here, so MOVE events keep arriving; UP changes
        // nothing.
        return true;
    }
}
