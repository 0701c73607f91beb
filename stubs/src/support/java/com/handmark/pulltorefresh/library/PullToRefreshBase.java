// Stand-in for PullToRefreshBase of the Android-PullToRefresh fork (com.handmark.pulltorefresh.library): a header
// above the refreshable view, pulled into sight when the view is at its top; let go past the header's height,
// it stays while onPullDownToRefresh runs, until onRefreshComplete. Views put inside it in a layout go into the
// refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Only PULL_FROM_START exists in this stub; the library also has modes such as
         * PULL_FROM_END and BOTH for pulling at the bottom.
         */
        PULL_FROM_START
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * Nothing in this stub ever calls this, since only a pull from the top is handled; the
         * library calls it for a pull at the end in PULL_FROM_END or BOTH mode.
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // The header sits above the top edge until pulled.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            header.setText("下拉刷新");
            // The header jumps out of sight at once here, where the library scrolls it back
            // smoothly.
            scrollTo(0, 0);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    private boolean startDrag(float y) {
        if (!refreshing && mode == Mode.PULL_FROM_START && y - downY > touchSlop
                && !refreshableView.canScrollVertically(-1)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(event.getY())) {
                    int offset = Math.max(0, (int) ((event.getY() - downY) / 2));
                    header.setText(offset >= headerHeight ? "松开刷新" : "下拉刷新");
                    scrollTo(0, -offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (-getScrollY() >= headerHeight) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        scrollTo(0, -headerHeight);
                        if (onRefreshListener2 != null) {
                            onRefreshListener2.onPullDownToRefresh(this);
                        }
                    } else {
                        scrollTo(0, 0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
