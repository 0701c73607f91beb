/*
 * Callback carrying a vertical offset, a first visible item index and a state value.
 */
package com.capgemini.app.widget;

public interface ScrollChangListener {
    void onScrollChanged(int y, int firstVisibleItem, int state);
}
