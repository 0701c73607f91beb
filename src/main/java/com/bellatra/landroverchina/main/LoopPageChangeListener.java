package com.bellatra.landroverchina.main;

import android.support.v4.view.ViewPager;

/**
 * The one listener LoopViewPager sets on itself: when the pager comes to rest on a boundary copy
 * (see LoopPagerAdapter) it jumps to the real page without animation, and it tells the caller's
 * listener real positions only, each selected page once.
 */
class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

    private final LoopViewPager pager;
    /** The pager's own (inner) position of the page shown. */
    private int innerPosition;
    private int previousPosition = -1;

    LoopPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
    }

    private int real(int position) {
        return pager.loopAdapter == null ? position : pager.loopAdapter.toRealPosition(position);
    }

    @Override
    public void onPageSelected(int position) {
        innerPosition = position;
        int realPosition = real(position);
        if (previousPosition != realPosition) {
            previousPosition = realPosition;
            if (pager.externalPageListener != null) {
                pager.externalPageListener.onPageSelected(realPosition);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset == 0) {
            innerPosition = position;
        }
        if (pager.externalPageListener != null) {
            pager.externalPageListener.onPageScrolled(real(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.loopAdapter != null && state == ViewPager.SCROLL_STATE_IDLE
                && (innerPosition == 0 || innerPosition == pager.loopAdapter.getCount() - 1)) {
            pager.setCurrentItem(real(innerPosition), false);
        }
        if (pager.externalPageListener != null) {
            pager.externalPageListener.onPageScrollStateChanged(state);
        }
    }
}
