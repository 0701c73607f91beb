package com.bellatra.landroverchina.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * LoopViewPager's wrapper of the caller's adapter: the inner pages are a copy of the last real
 * page, the real pages, and a copy of the first one, so the pager can scroll on past either end
 * (LoopPageChangeListener then jumps to the real page without animation). Inner position 1 is
 * real position 0.
 */
class LoopPagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;
    /** Pages of the two boundary copies destroyed while boundary caching is on, kept for reuse. */
    private final SparseArray<Object> boundaryPages = new SparseArray<>();
    private boolean boundaryCaching;

    LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    PagerAdapter getRealAdapter() {
        return adapter;
    }

    void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    int getRealCount() {
        return adapter.getCount();
    }

    int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) return 0;
        int real = (position - 1) % realCount;
        return real < 0 ? real + realCount : real;
    }

    int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    private boolean isBoundary(int position) {
        int realCount = getRealCount();
        return position == 0 || position == 1 || position == realCount || position == realCount + 1;
    }

    @Override
    public int getCount() {
        return getRealCount() + 2;
    }

    @Override
    public void notifyDataSetChanged() {
        boundaryPages.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        if (boundaryCaching) {
            Object kept = boundaryPages.get(position);
            if (kept != null) {
                boundaryPages.remove(position);
                return kept;
            }
        }
        return adapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (boundaryCaching && isBoundary(position)) {
            boundaryPages.put(position, object);
        } else {
            adapter.destroyItem(container, toRealPosition(position), object);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(toRealPosition(position));
    }
}
