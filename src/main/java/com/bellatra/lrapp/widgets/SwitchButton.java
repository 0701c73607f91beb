/*
 * Keeps one checked flag that touch input flips and onDraw reads. A touch release toggles the
 * flag, redraws, and then calls the listener with the new value.
 */
package com.bellatra.lrapp.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-state switch drawn as a track and a thumb. It starts on; each tap flips it and reports the
 * new state.
 */
public class SwitchButton extends View {
    private boolean isChecked = true;
    private OnSwitchClickListener onSwitchClickListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public interface OnSwitchClickListener {
        void onSwitchClick(View view, boolean isChecked);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        this.onSwitchClickListener = onSwitchClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 44x24dp default unless the parent's spec is exact or tighter.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is needed to receive the matching up event.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any up event toggles the switch, without checking whether the finger is still over
            // the view.
            isChecked = !isChecked;
            invalidate();
            if (onSwitchClickListener != null) {
                onSwitchClickListener.onSwitchClick(this, isChecked);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isChecked ? Color.parseColor("#FF4CAF50") : Color.parseColor("#FFCCCCCC"));
        // A corner radius of half the height gives the track round ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float r = h / 2 - 2;
        // The thumb sits one half-height in from the right end when checked and from the left end
        // when not. For example, height 48 and width 88 give radius 22, centred at x 64 when
        // checked or x 24 when not.
        canvas.drawCircle(isChecked ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
