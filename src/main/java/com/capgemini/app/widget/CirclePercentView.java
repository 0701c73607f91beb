/*
 * Draws a translucent white full ring with a red arc over it, starting at twelve o'clock and
 * sweeping clockwise by percentage/100 of the circle; setPercentage stores the value and requests
 * a redraw.
 */
package com.capgemini.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring filled clockwise from the top by a percentage from 0 to 100.
 */
public class CirclePercentView extends View {
    private Paint bgPaint;
    private Paint arcPaint;
    private RectF rect = new RectF();
    /**
     * Starts at 0, so nothing but the background ring shows until setPercentage is called.
     */
    private int percentage;

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels: on a density-3 screen the stroke is 12 px wide.
        float strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(Color.parseColor("#66FFFFFF"));
        // Copying bgPaint keeps its anti-aliasing, stroke style and width, so only the colour
        // differs.
        arcPaint = new Paint(bgPaint);
        arcPaint.setColor(Color.RED);
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps it inside the view: a 200 px view with an 8 px stroke
        // draws on a rect from 4 to 196.
        float half = bgPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, bgPaint);
        // Starting angle -90 is the top; the float multiply avoids integer truncation, so 33
        // sweeps 118.8 degrees.
        canvas.drawArc(rect, -90, 360f * percentage / 100, false, arcPaint);
    }
}
