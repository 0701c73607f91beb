/*
 * Banner pager that repeats its views without end. For two or more views it reports
 * Integer.MAX_VALUE pages and maps each position to a view by modulo, so one view serves many
 * positions. Views are moved between parents in instantiateItem and are never removed in
 * destroyItem.
 */
package com.capgemini.app.ui.adatper;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 无限轮播的 banner：页码对 View 数取模
 */
public class ViewPagerBannerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public ViewPagerBannerAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        if (mViewList == null || mViewList.isEmpty()) {
            return 0;
        }
        // One view gives exactly one page, so there is no swiping; with 3 views, position 7 shows
        // view 7 % 3 = 1.
        return mViewList.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position % mViewList.size());
        // 同一个 View 可能仍挂在相邻页上，先移除再添加
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    /**
     * Left empty, so a view is not detached here; it stays attached until instantiateItem moves it
     * for another position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
