/*
 * Shows one traffic violation that arrives as a JSON string in the "data" intent extra. onCreate
 * parses it and copies its Degree, count, Location, Reason and Time fields into the layout's text
 * views, and the title back button closes the screen.
 */
package com.bellatra.landroverchina.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolationDetailActivity extends BaseActivity implements OnClickListener{

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;

		default:
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violation_detail);
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("违 章 详 情");
		Intent intent = getIntent();
		JSONObject detail = null;
		try {
			// The extra holds the toString of one element of the query screen's violation array; a
			// parse failure is only logged, which leaves detail null.
			detail = new JSONObject(intent.getStringExtra("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		TextView koufen = (TextView) findViewById(R.id.koufen);
		TextView fakuan = (TextView) findViewById(R.id.fakuan);
		TextView time = (TextView) findViewById(R.id.time);
		TextView location = (TextView) findViewById(R.id.location);
		TextView content = (TextView) findViewById(R.id.content);
		
		// optString gives an empty string for a missing key, so a missing Degree or count shows
		// only its unit suffix.
		koufen.setText(detail.optString("Degree")+"分");
		fakuan.setText(detail.optString("count")+"元");
		location.setText(detail.optString("Location"));
		content.setText(detail.optString("Reason"));
		time.setText(detail.optString("Time"));
	}
}
