/*
 * A ViewPager that wraps any adapter it is given in a LoopPagerAdapter. The getters and setters
 * here convert between the real page index that callers see and the inner position used by the
 * base pager. Only the internal listener is ever registered with the base class, and a caller's
 * listener is kept in externalPageListener. The boundary caching flag is stored and forwarded to
 * the wrapper whenever one exists.
 */
package com.bellatra.landroverchina.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    ViewPager.OnPageChangeListener externalPageListener;

    /**
     * Created once and given to the base class in init; callers cannot replace it through
     * setOnPageChangeListener.
     */
    private ViewPager.OnPageChangeListener internalPageListener = new LoopPageChangeListener(this);

    LoopPagerAdapter loopAdapter;

    private boolean boundaryCaching = false;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public LoopViewPager(Context context) {
        super(context);
        this.init();
    }

    private void init() {
        // Calls super directly because the overridden setter only stores the listener.
        super.setOnPageChangeListener(internalPageListener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopPagerAdapter(adapter);
        // Boundary caching is applied before the base class sees the adapter, and the pager then
        // jumps to real page 0 without animation.
        loopAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(loopAdapter);
        this.setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Callers get their own adapter back, or null before setAdapter.
        return this.loopAdapter != null ? this.loopAdapter.getRealAdapter() : this.loopAdapter;
    }

    @Override
    public void setCurrentItem(int item) {
        if (this.getCurrentItem() != item) {
            this.setCurrentItem(item, true);
        }
    }

    @Override
    public int getCurrentItem() {
        // Reports the real index, or 0 when no adapter is set.
        return this.loopAdapter != null ? this.loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Needs setAdapter to have run first, because loopAdapter is used directly here.
        super.setCurrentItem(loopAdapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.externalPageListener = listener;
    }

    public void setBoundaryCaching(boolean flag) {
        // Stored so that a later setAdapter also applies it.
        this.boundaryCaching = flag;
        if (this.loopAdapter != null) {
            this.loopAdapter.setBoundaryCaching(flag);
        }
    }

}
