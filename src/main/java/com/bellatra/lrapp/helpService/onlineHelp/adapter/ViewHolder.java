/*
 * Caches child-view lookups for a row in a SparseArray kept in the row's tag and keyed by view id,
 * so each id is searched only once.
 */
package com.bellatra.lrapp.helpService.onlineHelp.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder主要用于解决重复findViewById的问题
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag must be unset or already this SparseArray. Any other tag object makes this
		// cast fail.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
