// Stand-in for PullToRefreshScrollView of the Android-PullToRefresh fork (com.handmark.pulltorefresh.library): a
// ScrollView under the pull-to-refresh header. The fork's own additions: getLzlScrollView() gives the scroll view,
// an ObservableScrollView, which tells its ScrollViewListener of every scroll change.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public static class ObservableScrollView extends ScrollView {
        private ScrollViewListener scrollViewListener;

        public ObservableScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setScrollViewListener(ScrollViewListener listener) {
            scrollViewListener = listener;
        }

        @Override
        protected void onScrollChanged(int x, int y, int oldx, int oldy) {
            super.onScrollChanged(x, y, oldx, oldy);
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
            }
        }
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ObservableScrollView(context, attrs);
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    public ScrollView getLzlScrollView() {
        return getRefreshableView();
    }
}
