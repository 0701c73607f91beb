/*
 * Keeps the tabs list, the container's TextViews and selectedIndex in step by index. addTab
 * appends a tab and its view together, and reset clears both. Every setting change runs
 * updateTabs, which restyles and re-lays out every child from the current fields. The pager link
 * is a single page listener that setupWithViewPager swaps in and out, and dispatchDraw paints the
 * underline over the children.
 */
package com.bellatra.lrapp.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of text tabs tied to a ViewPager: tapping a tab or setSelectChange turns the pager, and
 * turning the pager selects the tab. Mode 0 lays the tabs side by side and scrolls; any other
 * mode shares the width out equally.
 */
public class JQMUITabSegment extends HorizontalScrollView {
    private LinearLayout container;
    private List<Tab> tabs = new ArrayList<>();
    /**
     * -1 means no tab is selected. It returns to -1 whenever the tabs are rebuilt.
     */
    private int selectedIndex = -1;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private boolean hasIndicator;
    private int mode;
    private int tabTextSize = 15;
    /**
     * Used only in mode 0, as the left margin between tabs; the first tab gets none.
     */
    private int itemSpace;
    private Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public static class Tab {
        private CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public JQMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void reset() {
        tabs.clear();
        container.removeAllViews();
        selectedIndex = -1;
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        // The tab's position is captured once for its click handler. Tabs are only appended or
        // cleared all together, so the captured position stays valid.
        final int index = tabs.size() - 1;
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(tab.getText());
        tv.setOnClickListener(v -> setSelectChange(index));
        container.addView(tv);
        updateTabs();
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        updateTabs();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        updateTabs();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        // Only a redraw is needed, because the indicator is painted in dispatchDraw and does not
        // affect layout.
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateTabs();
    }

    public void setTabTextSize(int size) {
        tabTextSize = size;
        updateTabs();
    }

    public void setItemSpaceInScrollMode(int space) {
        itemSpace = space;
        updateTabs();
    }

    /**
     * With useAdapterTitle the tabs are rebuilt from the adapter's page titles; otherwise the tabs
     * already added are kept.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        if (viewPager != null && pageChangeListener != null) {
            // Removing the old listener stops a previously linked pager from still driving the
            // selection.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        if (pager == null) {
            // A null pager only unlinks; the existing tabs are kept.
            return;
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = pager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            // Rebuilding clears the selection, so no tab is highlighted until a page is selected
            // or setSelectChange runs.
            reset();
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(new Tab(adapter.getPageTitle(i)));
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Selects the tab and shows its page.
     */
    public void setSelectChange(int index) {
        select(index);
        // The pager is moved only when the index exists in its adapter. Its page listener may then
        // call select again with the same index.
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    private void select(int index) {
        // Out-of-range indexes are ignored, including -1 and any index when there are no tabs.
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        selectedIndex = index;
        updateTabs();
        View child = container.getChildAt(index);
        // Posted, so the child's left edge and width are read when the runnable runs. The offset
        // centres the tab: left 300, tab width 100 and view width 400 give 300 - 150 = 150.
        post(() -> smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0));
    }

    private void updateTabs() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            tv.setTextColor(i == selectedIndex ? selectedColor : normalColor);
            LinearLayout.LayoutParams lp;
            if (mode == 0) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.leftMargin = i == 0 ? 0 : itemSpace;
            } else {
                // Each tab gets zero base width and weight 1, so n tabs split the container width
                // evenly.
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            tv.setLayoutParams(lp);
        }
        // Fill viewport stretches the container to the scroll view's width, which the weighted
        // mode needs so the weights have space to share.
        setFillViewport(mode != 0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hasIndicator && selectedIndex >= 0 && selectedIndex < container.getChildCount()) {
            View child = container.getChildAt(selectedIndex);
            // The underline is 2dp tall, spans the selected tab from its left to its right edge,
            // and sits at the bottom. It is drawn after the children, so it lies on top of them.
            float height = 2 * getResources().getDisplayMetrics().density;
            indicatorPaint.setColor(selectedColor);
            canvas.drawRect(child.getLeft(), getHeight() - height, child.getRight(), getHeight(), indicatorPaint);
        }
    }
}
