/*
 * Shows a row of equal square dots, one highlighted to mark a current position. initViews builds
 * the dots, and changePosition then moves the highlight by swapping background drawables between
 * the old and new child, tracked in currentPosition.
 */
package com.bellatra.lrapp.helpService.onlineHelp.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellatra.lrapp.R;

public class BottomDotIndicator extends LinearLayout {
    /**
     * Drawable for every dot except the current one, which gets itemSelectedBgResId.
     */
    private int itemDefaultBgResId = R.drawable.dot_normal;
    private int itemSelectedBgResId = R.drawable.dot_selected;
    private int itemHeight = 50;
    private int itemMargin = 5;

    /**
     * Child index of the highlighted dot; reset to 0 by initViews and wrapped into the child range
     * by changePosition.
     */
    private int currentPosition;

    public BottomDotIndicator(Context context) {
        super(context);
    }

    public BottomDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public BottomDotIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initViews(int count, int itemHeight, int itemMargin) {
        this.itemHeight = itemHeight;
        this.itemMargin = itemMargin;

        removeAllViews();
        // the first dot starts out selected
        currentPosition = 0;
        // With no dots or a zero size the layout stays empty, so later changePosition calls do
        // nothing.
        if (count == 0 || itemHeight == 0)
            return;

        View firstDot = createView(itemHeight, itemMargin);
        firstDot.setBackgroundResource(itemSelectedBgResId);
        addView(firstDot);

        if (count == 1)
            return;

        for (int i = 1; i < count; i++) {
            View dot = createView(itemHeight, itemMargin);
            dot.setBackgroundResource(itemDefaultBgResId);
            addView(dot);
        }
    }

    public View createView(int sideLength, int itemMargin) {
        TextView view = new TextView(getContext());
        // Sizes are in pixels; a margin of 5 on each side leaves 10 pixels between neighbouring
        // dots.
        LayoutParams layoutParams = new LayoutParams(sideLength, sideLength);
        if (itemMargin > 0)
            layoutParams.setMargins(itemMargin, 0, itemMargin, 0);
        view.setLayoutParams(layoutParams);
        return view;
    }

    public void changePosition(int position) {
        // With zero or one dot there is nothing to move the highlight between.
        if (getChildCount() <= 1)
            return;

        View currentDot = getChildAt(currentPosition);
        currentDot.setBackgroundResource(itemDefaultBgResId);

        // Positions past the end wrap around: with 3 dots, position 4 selects dot 1.
        currentPosition = position % getChildCount();
        View newSelectedDot = getChildAt(currentPosition);
        newSelectedDot.setBackgroundResource(itemSelectedBgResId);
    }
}
