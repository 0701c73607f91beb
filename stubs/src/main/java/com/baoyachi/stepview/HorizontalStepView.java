// Stand-in for StepView's HorizontalStepView (with the order-status and date setters the app calls): one column per step.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends LinearLayout {

    private List<StepBean> mSteps = new ArrayList<>();
    private String[] mDates = new String[0];
    private int mDateVisibility = View.GONE;
    private int mTextSize = 14;
    private int mCompletedLineColor = Color.WHITE;
    private int mUnCompletedLineColor = Color.GRAY;
    private int mCompletedTextColor = Color.BLACK;
    private int mUnCompletedTextColor = Color.GRAY;
    private Drawable mCompleteIcon;
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps = steps;
        refresh();
        return this;
    }

    public HorizontalStepView setTextSize(int textSize) {
        mTextSize = textSize;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        mUnCompletedLineColor = color;
        refresh();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        mCompletedTextColor = color;
        refresh();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        mUnCompletedTextColor = color;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        mDefaultIcon = icon;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
        refresh();
        return this;
    }

    /**
     * Order status to step: 0-3 waiting (step 0), 4 accepted, 5 arrived, 6 serving, 7 finished (all done).
     * Other statuses leave the steps as they are.
     */
    public void setStepStatus(String status) {
        int current;
        if ("0".equals(status) || "1".equals(status) || "2".equals(status) || "3".equals(status)) {
            current = 0;
        } else if ("4".equals(status)) {
            current = 1;
        } else if ("5".equals(status)) {
            current = 2;
        } else if ("6".equals(status)) {
            current = 3;
        } else if ("7".equals(status)) {
            current = mSteps.size();
        } else {
            return;
        }
        for (int i = 0; i < mSteps.size(); i++) {
            mSteps.get(i).setState(i < current ? StepBean.STEP_COMPLETED
                    : i == current ? StepBean.STEP_CURRENT : StepBean.STEP_UNDO);
        }
        refresh();
    }

    public void setDateVisibility(int visibility) {
        mDateVisibility = visibility;
        refresh();
    }

    public void setDate(String... dates) {
        mDates = dates;
        refresh();
    }

    private void refresh() {
        removeAllViews();
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mSteps.size(); i++) {
            StepBean step = mSteps.get(i);
            boolean reached = step.getState() != StepBean.STEP_UNDO;
            boolean nextReached = i + 1 < mSteps.size() && mSteps.get(i + 1).getState() != StepBean.STEP_UNDO;

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView name = new TextView(context);
            name.setText(step.getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            name.setTextColor(reached ? mCompletedTextColor : mUnCompletedTextColor);
            column.addView(name);

            LinearLayout indicator = new LinearLayout(context);
            indicator.setGravity(Gravity.CENTER_VERTICAL);
            View left = new View(context);
            left.setBackgroundColor(reached ? mCompletedLineColor : mUnCompletedLineColor);
            left.setVisibility(i == 0 ? INVISIBLE : VISIBLE);
            View right = new View(context);
            right.setBackgroundColor(nextReached ? mCompletedLineColor : mUnCompletedLineColor);
            right.setVisibility(i == mSteps.size() - 1 ? INVISIBLE : VISIBLE);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(iconFor(step.getState(), density));
            int line = Math.max(1, (int) density);
            indicator.addView(left, new LayoutParams(0, line, 1));
            indicator.addView(icon);
            indicator.addView(right, new LayoutParams(0, line, 1));
            column.addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView date = new TextView(context);
            date.setText(i < mDates.length ? mDates[i] : null);
            date.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            date.setTextColor(reached ? mCompletedTextColor : mUnCompletedTextColor);
            date.setVisibility(mDateVisibility);
            column.addView(date);

            addView(column, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private Drawable iconFor(int state, float density) {
        Drawable icon = state == StepBean.STEP_COMPLETED ? mCompleteIcon
                : state == StepBean.STEP_CURRENT ? mAttentionIcon : mDefaultIcon;
        if (icon != null) {
            return icon;
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(state == StepBean.STEP_UNDO ? mUnCompletedLineColor : mCompletedLineColor);
        int size = (int) (8 * density);
        dot.setSize(size, size);
        return dot;
    }
}
