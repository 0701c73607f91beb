/*
 * Shows the detail page's models list as padded TextViews, one per model category, with a check
 * mark on the models the user owns.
 */
package com.bellatra.landroverchina.equiplovecar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.ModelList;

/**
 * The car models the equipment fits (EquipDetailActivity.models); the user's own are marked.
 */
class EquipModelAdapter extends BaseAdapter {

	private final EquipDetailActivity activity;

	EquipModelAdapter(EquipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// activity.models is read on every call, so changes to that list show after the adapter is
		// notified.
		return activity.models.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView, and a new one is made otherwise.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// 8 dp is converted to pixels for the current screen and applied to all four sides.
		int pad = EquipDetailActivity.dipToPx(activity, 8);
		text.setPadding(pad, pad, pad, pad);
		ModelList model = activity.models.get(position);
		// Only an isOwn of exactly "1" adds the " ✓" after the category.
		text.setText("1".equals(model.getIsOwn()) ? model.getCategory() + " ✓" : model.getCategory());
		return text;
	}
}
