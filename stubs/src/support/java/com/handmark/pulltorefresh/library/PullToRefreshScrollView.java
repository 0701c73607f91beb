// Stand-in for PullToRefreshScrollView of the Android-PullToRefresh fork (com.handmark.pulltorefresh.library): a
// ScrollView under the pull-to-refresh header. The fork's own additions keep their shrunk names:
// getLzlScrollView() gives the scroll view, a_2, which tells its b_2 listener of every scroll change.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface b_2 {
        void a(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public static class a_2 extends ScrollView {
        private b_2 scrollViewListener;

        public a_2(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setScrollViewListener(b_2 listener) {
            scrollViewListener = listener;
        }

        @Override
        protected void onScrollChanged(int x, int y, int oldx, int oldy) {
            super.onScrollChanged(x, y, oldx, oldy);
            if (scrollViewListener != null) {
                scrollViewListener.a(this, x, y, oldx, oldy);
            }
        }
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new a_2(context, attrs);
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    public ScrollView getLzlScrollView() {
        return getRefreshableView();
    }
}
