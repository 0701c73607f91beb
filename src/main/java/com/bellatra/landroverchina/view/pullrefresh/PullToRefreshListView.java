/*
 * Wraps a ListView between a header label that starts at zero height and fills the rest with the
 * list. onInterceptTouchEvent watches each gesture and takes it over once the finger has passed
 * the touch slop, either down at the list's top or up at its end when pull load is on.
 * onTouchEvent then grows the header and decides on release. The refreshing and loading flags
 * block new pulls and loads until the matching complete method clears them. downY, pulled and the
 * two pulling flags belong to the current gesture and are reset at its start or end.
 */
package com.bellatra.landroverchina.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and loads more at its end: either when it
 * is scrolled to its last row (scroll load) or when it is pulled up from there (pull load). The
 * listener is told which; the screen calls onPullDownRefreshComplete / onPullUpRefreshComplete
 * (or completeRefresh for both) when its data are in, and setHasMoreData(false) when there is
 * nothing more to load.
 */
public class PullToRefreshListView extends LinearLayout implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshListView refreshView);

        void onPullUpToRefresh(PullToRefreshListView refreshView);
    }

    private final ListView listView;
    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float pulled;
    private boolean pullingDown;
    private boolean pullingUp;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The distance a pull must reach to refresh; at density 3 it is 180 px.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        listView = new ListView(context);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = label(context);
        // The footer is never added to this layout itself, only to the list as a footer row when
        // scroll load is on.
        footer.setMinHeight(threshold * 2 / 3);
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        return view;
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    /** Scroll load shows its state in a last row of the list. */
    public void setScrollLoadEnabled(boolean enabled) {
        // These checks keep the footer from being added twice or removed when it was never added.
        if (enabled && !scrollLoadEnabled) {
            listView.addFooterView(footer, null, false);
        } else if (!enabled && scrollLoadEnabled) {
            listView.removeFooterView(footer);
        }
        scrollLoadEnabled = enabled;
        showFooter();
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        showFooter();
    }

    /**
     * refreshing is cleared before the height is set, so the header text falls back to 下拉刷新 rather
     * than staying on 正在刷新.
     */
    public void onPullDownRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        showFooter();
    }

    public void completeRefresh() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    private void showFooter() {
        footer.setText(loading ? "正在加载..." : hasMoreData ? "上拉加载更多" : "没有更多数据了");
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        // While refreshing, that text wins; otherwise a header at least threshold tall says
        // releasing will refresh.
        header.setText(refreshing ? "正在刷新..." : height >= threshold ? "松开刷新" : "下拉刷新");
        header.requestLayout();
    }

    private boolean atTop() {
        // An empty list counts as being at the top, as does one whose first row's top lies at or
        // below the top padding.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    private boolean atEnd() {
        int last = listView.getChildCount() - 1;
        // An empty list counts as being at the end, as does one whose last row is visible with its
        // bottom inside the bottom padding.
        return last < 0 || (listView.getLastVisiblePosition() == listView.getCount() - 1
                && listView.getChildAt(last).getBottom() <= listView.getHeight() - listView.getPaddingBottom());
    }

    private void loadMore() {
        // Only one load runs at a time, none runs during a refresh, and none runs once hasMoreData
        // is false. loading is set before the listener call, so repeat triggers are dropped.
        if (!loading && !refreshing && hasMoreData && listener != null) {
            loading = true;
            showFooter();
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Pull down is checked first; once a flag is set it stays set until the next DOWN
                // or the release.
                if (!refreshing && !loading && dy > touchSlop && atTop()) {
                    pullingDown = true;
                } else if (pullLoadEnabled && !refreshing && !loading && dy < -touchSlop && atEnd()) {
                    pullingUp = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the list gets CANCEL and the rest of the gesture comes to
        // onTouchEvent.
        return pullingDown || pullingUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's way, so the pull feels heavy.
                pulled = (ev.getY() - downY) / 2;
                if (pullingDown) {
                    setHeaderHeight((int) Math.max(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullingDown) {
                    // With a threshold of 180 px, a 400 px drag gives pulled = 200, so a refresh
                    // starts and the header is held at 180 until onPullDownRefreshComplete. With
                    // no listener it just collapses.
                    if (pulled >= threshold && listener != null) {
                        refreshing = true;
                        setHeaderHeight(threshold);
                        listener.onPullDownToRefresh(this);
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (pullingUp && -pulled >= threshold / 2) {
                    loadMore();
                }
                pullingDown = false;
                pullingUp = false;
                pulled = 0;
                return true;
            default:
                // Claiming every other event keeps the gesture here when no row took the DOWN.
                return true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a list with rows of its own loads more (the state row alone does not count).
        if (scrollLoadEnabled && scrollState == SCROLL_STATE_IDLE && listView.getCount() > listView.getFooterViewsCount()
                && listView.getLastVisiblePosition() == listView.getCount() - 1) {
            // This fires only when scrolling has stopped with the last row in view; loadMore's
            // guards stop repeats.
            loadMore();
        }
    }

    /**
     * The scroll-listener interface requires this method; nothing is needed per frame.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
