/*
 * One field, checked, drives everything: taps flip it through performClick, and onDraw reads it to
 * place the knob and pick the track colour. setChecked only redraws and tells no listener.
 */
package com.bellatra.landroverchina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a rounded track with a round knob, left and grey when off, right and
 * coloured when on. A tap turns it over (touch listeners see the state from before the tap).
 */
public class SwitchButton extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * The toggle runs before super.performClick, so an OnClickListener reading isChecked already
     * sees the new state.
     */
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 × 30 dp unless the parent's spec says otherwise.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        track.set(0, 0, getWidth(), height);
        paint.setColor(checked ? 0xFFE4002B : 0xFFCCCCCC);
        canvas.drawRoundRect(track, height / 2, height / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // Two pixels less than half the height leaves a ring of track colour around the knob.
        float radius = height / 2 - 2;
        // The knob's centre sits half a height from the end it rests at, so it fills the track's
        // rounded end.
        canvas.drawCircle(checked ? getWidth() - height / 2 : height / 2, height / 2, radius, paint);
    }
}
