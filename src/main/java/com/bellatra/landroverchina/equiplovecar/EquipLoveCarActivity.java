/*
 * Shows a list page of the equipment the server offers and loads it off the main thread when the
 * page is created. Each piece and its models go into the local database, and each piece gets a
 * name-and-price row. Tapping a row opens EquipDetailActivity with that piece's commodity id, and
 * the page's button opens MyEquipActivity.
 */
package com.bellatra.landroverchina.equiplovecar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.EquipList;
import com.bellatra.landroverchina.entity.EquipLoveCar;
import com.bellatra.landroverchina.util.activity.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Accessories for the car: the equipment the server offers (kept on the device for its detail
 * page); a tap opens its detail, "my equipment" the pieces kept to book.
 */
public class EquipLoveCarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * equips and rows are kept in step, so index i in rows is the text for equips at index i.
	 * onItemClick depends on that.
	 */
	private final List<EquipList> equips = new ArrayList<EquipList>();
	private final List<String> rows = new ArrayList<String>();
	/**
	 * This is the adapter showListPage returns, kept so the load can notify it.
	 */
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This activity is the listener for both the button and the list items.
		adapter = showListPage("装备爱车", "我的装备", this, rows, this);
		new LoadEquipsTask().execute();
	}

	@Override
	public void onClick(View v) {
		// Every click this listener gets opens MyEquipActivity, without checking which view was
		// clicked.
		ActivityNavigator.open(this, MyEquipActivity.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The position indexes equips, which matches the rows shown.
		bundle.putString("equipId", equips.get(position).getCommodityId());
		ActivityNavigator.start(this, EquipDetailActivity.class, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshOnResume();
	}

	private class LoadEquipsTask extends AsyncTask<Void, Void, EquipLoveCar> {
		@Override
		protected EquipLoveCar doInBackground(Void... params) {
			return ServerRequest.post("equips", EquipLoveCar.class);
		}

		@Override
		protected void onPostExecute(EquipLoveCar result) {
			// A failed answer or a null commodity list leaves the list as it was, with no message.
			if (result == null || !result.isStatus() || result.getCommodityList() == null) {
				return;
			}
			// The pieces and their model list are saved before the rows are rebuilt, so the detail
			// page can read them from the device.
			dbHelper.saveEquips(result.getCommodityList(), result.getModelList());
			equips.clear();
			rows.clear();
			for (EquipList e : result.getCommodityList()) {
				equips.add(e);
				// A piece named X priced 100 gives the row "X  ¥100".
				rows.add(e.getName() + "  ¥" + e.getPrice());
			}
			// Both lists are cleared and refilled in place, so the adapter's rows list stays the
			// same object.
			adapter.notifyDataSetChanged();
		}
	}
}
