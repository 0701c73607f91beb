// Stand-in for SwipeMenuListView's SwipeMenuLayout (com.baoyz.swipemenulistview): one row of the list, the
// adapter's own view with the menu's buttons laid beside it, out of sight until the row is swiped.
package com.baoyz.swipemenulistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuLayout extends ViewGroup {

    private final View contentView;
    private final LinearLayout menuView;
    private final int direction;
    int position;

    SwipeMenuLayout(View contentView, final SwipeMenu menu, int direction, final SwipeMenuListView listView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.direction = direction;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(getContext());
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setBackground(item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, menu, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(menuView);
    }

    public View getContentView() {
        return contentView;
    }

    int menuWidth() {
        return menuView.getMeasuredWidth();
    }

    boolean isOpen() {
        return getScrollX() != 0;
    }

    /** offset 0 is closed, menuWidth() fully open. */
    void swipeTo(int offset) {
        scrollTo(direction * Math.max(0, Math.min(offset, menuWidth())), 0);
    }

    int swipeOffset() {
        return direction * getScrollX();
    }

    /**
     * Opens at once, without the slide the library's row animates.
     */
    void open() {
        swipeTo(menuWidth());
    }

    /**
     * Shuts at once; the library's row slides its menu shut with an animation.
     */
    void close() {
        scrollTo(0, 0);
    }

    /** True when x (in the list's coordinates) falls on the menu buttons now in sight. */
    boolean isOnMenu(float x) {
        int shown = swipeOffset();
        return direction > 0 ? x >= getRight() - shown : x < getLeft() + shown;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = contentView.getLayoutParams();
        contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        int height = contentView.getMeasuredHeight();
        int menuWidth = 0;
        for (int i = 0; i < menuView.getChildCount(); i++) {
            menuWidth += menuView.getChildAt(i).getLayoutParams().width;
        }
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        int menuWidth = menuView.getMeasuredWidth();
        if (direction > 0) {
            menuView.layout(width, 0, width + menuWidth, height);
        } else {
            menuView.layout(-menuWidth, 0, 0, height);
        }
    }
}
