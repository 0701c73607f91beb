/*
 * Does its own layout instead of using a scrolling container. A gesture detector and a Scroller
 * change a single offset, and each layout pass clamps that offset, walks the adapter's rows from
 * the start, attaches the rows that overlap the visible width and recycles the rest by view type.
 * The end of scrolling, maxX, is unknown until a layout sees the last row; until then only the
 * start is a bound. Gestures only request layouts, and onLayout does all the placing.
 */
package com.bellatra.landroverchina.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list laid out left to right (the title menus of the store and the accessory picker): only the
 * rows in view are attached, it scrolls and flings sideways, and a tap on a row calls the item
 * click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** How far the list is scrolled, in pixels from its start; the store menu reads it by this name. */
    public int currentX;
    /** The same offset under the name the accessory menu reads. */
    public int scrollOffset;

    private ListAdapter adapter;
    /**
     * Adapter position of the leftmost attached child: child i shows position firstPosition + i.
     */
    private int firstPosition;
    /**
     * Largest allowed offset. MAX_VALUE means the end hasn't been seen yet, so scrolling right is
     * bounded only once a layout reaches the last row.
     */
    private int maxX = Integer.MAX_VALUE;
    private boolean dataChanged;
    /**
     * One queue of spare row views for each adapter view type, indexed by getItemViewType.
     */
    private final List<LinkedList<View>> recycled = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector gestures;

    /**
     * Any change or invalidation of the data marks the end as unknown and lays the list out again.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch down stops a running fling, and returning true lets the detector see the
                // rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // rows move left; the clamp is applied in the next layout.
                setOffset(currentX + (int) distanceX);
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling (negative velocityX) has to
                // increase the offset; the fling is bounded by 0 and maxX.
                scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Finds the tapped child by x alone; its adapter position is firstPosition plus
                // its child index.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed so that its later changes no longer lay out this
        // list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        recycled.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            // One recycle queue for each view type the new adapter declares; spare views from the
            // old adapter were dropped by the clear above.
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycled.add(new LinkedList<View>());
            }
        }
        setOffset(0);
        maxX = Integer.MAX_VALUE;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // Gives firstPosition - 1 when no child is attached.
        return firstPosition + getChildCount() - 1;
    }

    /** Scrolls smoothly until the list is x pixels from its start (kept within the list). */
    public void scrollTo(int x) {
        // Starts at the current offset and moves by the distance to x over the Scroller's default
        // duration; layout passes read the scroller and clamp its position to 0..maxX.
        scroller.startScroll(currentX, 0, x - currentX, 0);
        requestLayout();
    }

    /**
     * Both public fields are always written together, so the two menus see the same value.
     */
    private void setOffset(int x) {
        currentX = x;
        scrollOffset = x;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first; the detector sees it afterwards, and the event counts as
        // handled if either one took it.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestures.onTouchEvent(ev) || handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Rows may have come or gone or changed width: the end is found again.
            maxX = Integer.MAX_VALUE;
            dataChanged = false;
        }
        // While a scroll or fling runs, the scroller's current position replaces the offset.
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
        }
        // Clamps the offset to 0..maxX; for example, 500 with maxX 320 becomes 320.
        setOffset(Math.max(0, Math.min(currentX, maxX)));

        // Every layout walks the rows from the start (the menus are short): rows left of the view
        // only give their width, rows in view are attached, reusing the views they had.
        int x = -currentX;
        int position = 0;
        int count = adapter.getCount();
        List<View> rows = new ArrayList<>();
        // The previous children are kept by index, child i being position oldFirst + i, so a row
        // that is still visible gets its own view back.
        for (int i = 0; i < getChildCount(); i++) {
            rows.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int oldFirst = firstPosition;
        firstPosition = -1;
        // Stops at the first row that starts at or past the right edge, or at the end of the data.
        while (position < count && x < getWidth()) {
            int index = position - oldFirst;
            // set returns the old view and leaves null in its place, marking the view as taken so
            // the cleanup loop below doesn't recycle it.
            View row = index >= 0 && index < rows.size() ? rows.set(index, null) : null;
            row = adapter.getView(position, row != null ? row : fromRecycler(position), this);
            measureRow(row);
            int width = row.getMeasuredWidth();
            // A row is visible once its right edge passes 0. For example, with offset 150 and rows
            // 100 wide, row 0 spans -150..-50 and is recycled, and row 1 spans -50..50 and becomes
            // firstPosition.
            if (x + width > 0) {
                if (firstPosition < 0) {
                    firstPosition = position;
                }
                addViewInLayout(row, -1, row.getLayoutParams(), true);
                row.layout(x, 0, x + width, row.getMeasuredHeight());
            } else {
                // A row left of the view is still fetched and measured, to learn its width, and
                // its view then goes back to its type's queue.
                recycle(position, row);
            }
            x += width;
            position++;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null) {
                // Previous views not reused in this pass return to their queues; recycle checks
                // the position against the current count, so a view past the end of shrunk data is
                // dropped.
                recycle(oldFirst + i, rows.get(i));
            }
        }
        // With no row placed (an empty adapter or zero width), firstPosition falls back to 0.
        if (firstPosition < 0) {
            firstPosition = 0;
        }
        if (position == count) {
            // The end of the list is in view: it may not be scrolled further than this.
            maxX = Math.max(0, currentX + x - getWidth());
            // The offset was past the end just found, so it is clamped now and the list is laid
            // out again on a later frame to place the rows for the corrected offset.
            if (currentX > maxX) {
                setOffset(maxX);
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
        }
        // While the scroller runs, each layout posts another one, so the scroll advances a frame
        // at a time.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only for a height that isn't exact, such as wrap_content; an exact height keeps the size
        // the superclass measured.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Wrapped height: as high as the first row.
            View row = adapter.getView(0, fromRecycler(0), this);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The view used for measuring goes into the recycler, where the first layout can reuse
            // it.
            recycle(0, row);
            setMeasuredDimension(getMeasuredWidth(), resolveSize(row.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    private void measureRow(View row) {
        ViewGroup.LayoutParams params = row.getLayoutParams();
        if (params == null) {
            // Rows that have no layout params get ones that wrap their width and fill the height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            row.setLayoutParams(params);
        }
        // Width is unconstrained and height is fixed to this view's height, so the measured width
        // is the row's natural width.
        row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
    }

    private View fromRecycler(int position) {
        int type = adapter.getItemViewType(position);
        // Returns null for a negative or unknown type or an empty queue, in which case the adapter
        // makes a new view.
        return type >= 0 && type < recycled.size() ? recycled.get(type).poll() : null;
    }

    private void recycle(int position, View row) {
        // Views of positions no longer in the data, or of types outside the queues, are dropped
        // instead of queued.
        int type = position < adapter.getCount() ? adapter.getItemViewType(position) : -1;
        if (type >= 0 && type < recycled.size()) {
            recycled.get(type).offer(row);
        }
    }
}
