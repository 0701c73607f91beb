package com.bellatra.landroverchina.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs in a row of which one is on (the message screen's three tabs). The tabs are the text
 * views inside it in the layout, or else one per text of android:entries. The tab that is on is
 * filled, the others outlined; tapping another one turns it on and tells the listener its index.
 */
public class SegmentButton extends LinearLayout {

    /** Told the index of the tab just turned on. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SegmentButton button, int index);
    }

    private static final int COLOR = 0xFF005A2B;
    private OnCheckedChangeListener listener;
    private CharSequence[] entries;
    private int checked;

    public SegmentButton(Context context) {
        this(context, null);
    }

    public SegmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        entries = a.getTextArray(0);
        a.recycle();
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(2, COLOR);
        outline.setColor(Color.WHITE);
        setBackground(outline);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0 && entries != null) {
            for (CharSequence entry : entries) {
                TextView tab = new TextView(getContext());
                tab.setText(entry);
                tab.setGravity(Gravity.CENTER);
                int pad = (int) (8 * getResources().getDisplayMetrics().density);
                tab.setPadding(pad, pad, pad, pad);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != checked) {
                        checked = index;
                        showChecked();
                        if (listener != null) {
                            listener.onCheckedChanged(SegmentButton.this, index);
                        }
                    }
                }
            });
        }
        showChecked();
    }

    private void showChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == checked);
            tab.setBackgroundColor(i == checked ? COLOR : Color.TRANSPARENT);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == checked ? Color.WHITE : COLOR);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** The text of the last tab, the one that counts the unread reminders. */
    public void setText(String text) {
        ((TextView) getChildAt(getChildCount() - 1)).setText(text);
    }
}
