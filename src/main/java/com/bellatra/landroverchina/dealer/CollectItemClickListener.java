/*
 * Opens DealerMesssageActivity for the tapped collected dealer, passing the dealer and the
 * "collect" source under the keys "flage" and "key_result".
 */
package com.bellatra.landroverchina.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * A collected dealer opens its detail page.
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {

	private final DealerLandroverActivity activity;

	CollectItemClickListener(DealerLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// "collect" is the value dealerPosition and dealerName test for to take collectedDealer
		// instead of currentDealer.
		bundle.putString("flage", "collect");
		// The position indexes the static collectList, so that list must hold the rows in the
		// order they are shown.
		bundle.putSerializable("key_result", DealerLandroverActivity.collectList.get(position));
		Intent intent = new Intent(activity, DealerMesssageActivity.class);
		intent.putExtras(bundle);
		// Request code 10 is the same one the other dealer-opening listeners use.
		activity.startActivityForResult(intent, 10);
	}
}
