/*
 * Draws a keyboard on which the key whose label matches a chosen label is painted over with a
 * rounded block in the main colour and white text. Callers set that label through setLabel. onDraw
 * first lets the base KeyboardView draw every key, then scans the current keyboard's keys and
 * repaints each one that matches. Nothing extra is drawn when the label is null or empty, or when
 * no keyboard is attached.
 */
package com.capgemini.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.capgemini.app.util.ScreenUtil;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.Util;

import java.util.List;

public class MyKeyBoardView extends KeyboardView {
    private String label;
    private int mKeyTextSize;
    private int mKeyTextColor;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs,
                          int defStyle, int defStyleRes) {
        // Unlike the two-argument constructor, this one sets a starting text size of 18dp and a
        // colour; only defStyle reaches the parent.
        super(context, attrs, defStyle);
        mKeyTextSize=ScreenUtil.dip2px(context, 18F);
        mKeyTextColor= Color.BLACK;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(label)) {
            return;
        }
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        List<Keyboard.Key> keys = keyboard.getKeys();
        if (keys != null && keys.size() > 0) {
            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            paint.setAntiAlias(true);
            for (Keyboard.Key key : keys) {
                CharSequence char_label = key.label;
                // String.equals against a CharSequence matches only when key.label is itself a
                // String with the same characters, so a key with a null label never matches.
                if (label.equals(char_label)) {
                    // highlight the selected key with a rounded background
                    paint.setColor(getContext().getResources().getColor(R.color.main_bg));
                    int x = key.x;
                    int y = key.y;
                    // Only the top is moved down 8dp, and the bottom is the moved top plus the key
                    // height, so the highlight keeps the key's height but sits 8dp lower than the
                    // key bounds.
                    y = y + ScreenUtil.dip2px(getContext(),8F);
                    int width = x + key.width;
                    int height = y + key.height;
                    RectF rectF = new RectF(x, y, width, height);
                    canvas.drawRoundRect(rectF, Util.dip2px(JLRApplication.getInstance(),4), Util.dip2px(JLRApplication.getInstance(),4), paint);
                    mKeyTextSize=ScreenUtil.dip2px(getContext(),18F);
                    mKeyTextColor=Color.WHITE;
                    paint.setTextSize(mKeyTextSize);
                    paint.setTypeface(Typeface.DEFAULT);
                    paint.setColor(mKeyTextColor);
                    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                    // Centres text vertically by taking the rect's midpoint minus the midpoint of
                    // the font's top and bottom offsets. E.g. top 108, bottom 208, fm.top -40 and
                    // fm.bottom 10 give (208+108-10+40)/2 = 173.
                    int baseline = (int) (rectF.bottom + rectF.top - fm.bottom - fm.top) / 2;
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Here width holds the right edge (x + key.width), so (width + x) / 2 is the
                    // horizontal centre that CENTER alignment uses.
                    canvas.drawText(char_label.toString(), (width + x) / 2, baseline, paint);
                }
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
