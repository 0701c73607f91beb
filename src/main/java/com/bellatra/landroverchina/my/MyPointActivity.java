/*
 * Shows the user's point total and point history, fetched from the "credits" endpoint. onCreate
 * stores the activity reference, binds the views and attaches HistoryAdapter to the list. Only
 * then does it call loadHistory, because the reply handler calls notifyDataSetChanged on that
 * adapter. The handler writes the total into pointText, appends each history entry to historyItems
 * for the adapter to read by position, and switches between the empty-history and list layouts.
 * The rules icon opens a web page screen; the gift row only shows a dialog.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.login.LoginWebReadActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心->我的积分
 */

public class MyPointActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate before initViews and loadHistory; the callbacks and the click handler use it
	 * as the context for dialogs and intents.
	 */
	private Activity activity;
	private TextView pointText;                                                    //我的积分
	private ImageView rulesButton;                                                //积分规则跳转按钮
	private RelativeLayout giftLayout, comingSoonLayout, noHistoryLayout, hasHistoryLayout;
	private ListView historyList;                                                    //积分记录，列表

	private BaseAdapter historyAdapter;
	/**
	 * Shared between the reply handler, which appends to it, and HistoryAdapter, which reads its
	 * size and entries.
	 */
	private ArrayList<JSONObject> historyItems = new ArrayList<>();                //积分记录，项目

	/**
	 * 初始化布局中的元素
	 */
	private void initViews() {
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_my_point_title));
		pointText = (TextView) findViewById(R.id.tv_point);
		rulesButton = (ImageView) findViewById(R.id.iv_rules);
		rulesButton.setOnClickListener(this);
		giftLayout = (RelativeLayout) findViewById(R.id.rtl_point_gift);
		comingSoonLayout = (RelativeLayout) findViewById(R.id.rtl_coming_soon);
		noHistoryLayout = (RelativeLayout) findViewById(R.id.rtl_no_history);
		hasHistoryLayout = (RelativeLayout) findViewById(R.id.rtl_has_history);
		historyList = (ListView) findViewById(R.id.listView_point_history);

		giftLayout.setOnClickListener(this);
	}

	/**
	 * 载入积分记录到布局中
	 */
	private void loadHistory() {
		HttpTask httpTask = new HttpTask(new HttpTask.RequestCallback() {
			@Override
			public void onFailure(int httpStatus, Object tag) {
				DialogUtils.show(activity, true, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
			}

			@Override
			public void onSuccess(String response, Object tag) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("code");
					if (code == 0) {
						JSONObject data = json.optJSONObject("data");
						// A missing "credit_sum" is shown as 0.
						int credit = data.optInt("credit_sum", 0);
						pointText.setText(credit + "");

						JSONArray array = data.optJSONArray("history");
						// An empty array shows the no-history layout and hides the list container;
						// a non-empty one does the reverse.
						if (array.length() > 0) {
							noHistoryLayout.setVisibility(View.GONE);
							hasHistoryLayout.setVisibility(View.VISIBLE);

							for (int i = 0; i < array.length(); i++) {
								// Entries are appended to historyItems; a single
								// notifyDataSetChanged afterwards redraws the list with all of
								// them.
								historyItems.add(array.getJSONObject(i));
							}
							historyAdapter.notifyDataSetChanged();
						} else {
							noHistoryLayout.setVisibility(View.VISIBLE);
							hasHistoryLayout.setVisibility(View.GONE);
						}
					} else {
						String errtips = json.optString("msg");
						DialogUtils.show(activity, true, getString(R.string.reminderr), errtips, null, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtils.show(activity, true, getString(R.string.reminderr), e.toString(), null, null);
				}
			}
		}, activity, null, false, getString(R.string.waitingmsg));

		httpTask.execute("credits");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.iv_rules:
				//积分规则说明
				intent = new Intent(activity, LoginWebReadActivity.class);
				// LoginWebReadActivity receives the page address and its title as the "url" and
				// "title" extras.
				intent.putExtra("url", "https://resource.vendor.example/csapp2/bonus_rule.html");
				intent.putExtra("title", "积分说明");
				startActivity(intent);
				break;
			case R.id.rtl_point_gift:
				// Tapping the gift row only shows a notice dialog; no other screen is opened.
				DialogUtils.show(activity, true, getString(R.string.remindok), "敬请期待", null, null);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_point);
		activity = this;
		initViews();

		//积分记录，列表
		historyAdapter = new HistoryAdapter();
		historyList.setAdapter(historyAdapter);

		//载入积分记录
		loadHistory();
	}

	//积分记录，列表，适配器
	private class HistoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count follows historyItems, so rows appear once the reply handler fills it
			// and notifies the adapter.
			return historyItems.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when no recycled one is passed in. Its three
			// TextViews are cached in a ViewHolder tag, so reused rows skip findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_history_point, parent, false);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_history_name);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_history_time);
				holder.pointText = (TextView) convertView.findViewById(R.id.tv_history_point);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JSONObject item = historyItems.get(position);
			if (item != null) {
				holder.nameText.setText(item.optString("title"));
				// A missing "updated_at" is passed to formatDate as "0", with a year-month-day
				// pattern.
				holder.timeText.setText(DialogUtils.formatDate(item.optString("updated_at", "0"), "yyyy-MM-dd"));
				// Points are shown with a plus sign in front: a credit of 5 shows as "+5", and a
				// missing credit as "+0".
				holder.pointText.setText("+" + item.optInt("credit"));
			}
			return convertView;
		}

		private class ViewHolder {
			TextView nameText;
			TextView timeText;
			TextView pointText;
		}
	}
}
