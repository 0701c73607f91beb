/*
 * Opens DealerMesssageActivity for the tapped search result, with the source "near" and the dealer
 * under "key_result".
 */
package com.bellatra.landroverchina.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * A dealer found by the search opens its detail page.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private final DealerLandroverActivity activity;

	SearchItemClickListener(DealerLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("flage", "near");
		// The position indexes the static searchResultList, which SearchTask clears and refills.
		bundle.putSerializable("key_result", DealerLandroverActivity.searchResultList.get(position));
		Intent intent = new Intent(activity, DealerMesssageActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 10);
	}
}
