/*
 * Keeps a weak reference to a RecyclerView and estimates how far it has scrolled vertically from
 * its first visible item. with() returns a helper bound to the given view and reuses the cached
 * helper while the view stays the same. That helper's getScollYDistance reads the
 * LinearLayoutManager captured at construction. Only the linear vertical type yields a distance,
 * and every other type returns 0.
 */
package com.capgemini.app.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class RecycleViewUtils {
    private int iResult;
    private int totalHeight = 0;
    public static final int MANAGER_LINEAR_VERTICAL = 0;
    public static final int MANAGER_LINEAR_HORIZONTAL = 1;
    public static final int MANAGER_LINEAR_GRIDVIEW_VERTICAL = 2;
    public static final int MANAGER_LINEAR_GRIDVIEW_HORIZONTAL = 3;
    public static final int MANAGER_LINEAR_VERTICAL_ = 4;
    public static final int MANAGER_LINEAR_HORIZONTAL_ = 5;
    public int intType = 0;
    private WeakReference<RecyclerView> recycleView;
    private Map<Integer, Integer> itemHeights;
    private int nowItemPos;
    private LinearLayoutManager linearLayoutManager;
    private RecycleViewUtils utils;
    private int itemW;
    private int itemH;
    private int pos;
    private View nowView;

    public RecycleViewUtils() {

    }

    /**
     * The layout manager is cast once here, so the view must already have a LinearLayoutManager or
     * a subclass set, or the cast throws.
     */
    public RecycleViewUtils(RecyclerView view) {
        recycleView = new WeakReference<>(view);
        itemHeights = new WeakHashMap<Integer, Integer>();
        nowItemPos = 0;
        linearLayoutManager = (LinearLayoutManager) recycleView.get()
                .getLayoutManager();
    }

    /**
     * intType is stored on this object and on the returned helper.
     * A new helper is made when a different RecyclerView is passed; otherwise the same helper is returned.
     */
    public RecycleViewUtils with(RecyclerView v, int intType) {
        this.intType = intType;
        if (utils == null || utils.recycleView.get() != v) {
            utils = new RecycleViewUtils(v);
        }
        utils.intType = intType;
        return utils;
    }

    public int getScollYDistance() {
        if (intType == MANAGER_LINEAR_VERTICAL) {
            try {
                int position = linearLayoutManager
                        .findFirstVisibleItemPosition();
                View firstVisiableChildView = linearLayoutManager
                        .findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();
                // Assumes every item is as tall as the first visible one: position times that
                // height, plus how far that view's top sits above the list. E.g. position 3,
                // height 100 and top -40 give 340.
                iResult = (position) * itemHeight - firstVisiableChildView.getTop();
                itemW = firstVisiableChildView.getWidth();
                itemH = firstVisiableChildView.getHeight();
                return iResult;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }
}
