/*
 * Builds one ImageView per star and keeps the selected count. Each star's click handler sets that
 * count to the star's 1-based position, repaints every star and notifies the listener. Changing
 * the number of stars rebuilds all of them and trims the selection to fit.
 */
package com.capgemini.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of stars; tapping the n-th star selects n of them and reports n. Starts with five stars and
 * none selected.
 */
public class XLHRatingBar extends LinearLayout {
    private int countNum = 5;
    private int countSelected = 0;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        initStars();
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        // Example: with 4 selected, setCountNum(3) lowers the selection to 3 before the stars are
        // rebuilt.
        if (countSelected > countNum) {
            countSelected = countNum;
        }
        initStars();
    }

    public int getCountSelected() {
        return countSelected;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    private void initStars() {
        // Old stars and their click handlers are dropped first, so only the new stars remain.
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            ImageView star = new ImageView(getContext());
            // This value is captured per star, so tapping the third star sets countSelected to 3.
            final int count = i + 1;
            star.setOnClickListener(v -> {
                countSelected = count;
                updateStars();
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onChange(countSelected);
                }
            });
            addView(star);
        }
        updateStars();
    }

    private void updateStars() {
        // Stars whose index is below countSelected show on and the rest show off; with 3 selected,
        // indices 0 to 2 are on.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < countSelected
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
