/*
 * Lets the user tick either or both of two service items, maintenance and repair, and returns the
 * choice to the caller with result code 3. Each item keeps a checked flag and a value string, and
 * the value is non-null exactly when the item is ticked. The top back button, the confirm button
 * and the hardware back key all return the same extras, so the caller always receives the current
 * selection.
 */
package com.bellatra.landroverchina.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;

public class SelectServerProject extends BaseActivity implements View.OnClickListener
{
	private TextView confirmView, titleView;
	private ImageView maintainCheck, servicingCheck;
	private RelativeLayout maintainLayout, servicingLayout ;
	/**
	 * Each flag starts false with a null value, so returning immediately sends two nulls.
	 */
	private Boolean maintainChecked = false, servicingChecked= false ;
	private String maintainValue = null, servicingValue = null;



	private void initViews()
	{
		confirmView = (TextView) findViewById(R.id.top_confirm);
		confirmView.setOnClickListener(this);
		ImageView img;
		img = (ImageView) findViewById(R.id.top_back);
		img.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("选择服务项目");
		findViewById(R.id.top_cart).setVisibility(View.GONE);
		
		maintainLayout = (RelativeLayout) findViewById(R.id.select_server_maintain_layout);
		maintainLayout.setOnClickListener(this);

		maintainCheck = (ImageView) findViewById(R.id.select_server_maintain_checked);
		servicingCheck = (ImageView) findViewById(R.id.select_server_servicing_checked);
		servicingLayout = (RelativeLayout) findViewById(R.id.select_server_servicing_layout);
		servicingLayout.setOnClickListener(this);
	}

	
	/**
	 * Result code 3 is the one BookingServeActivity accepts for its request code 2. The extras
	 * keys "maintain" and "servicing" must match what it reads.
	 */
	private void returnResult(){
		Intent i1 = new Intent();
		Bundle arg = new Bundle();
		arg.putString("maintain", maintainValue);
		arg.putString("servicing", servicingValue);
		i1.putExtras(arg);
		// 设置返回数据
		this.setResult(3, i1);
		// 关闭Activity
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.top_back:
			returnResult();
			break;
		case R.id.top_confirm:
			returnResult();
			break;
		case R.id.select_server_maintain_layout:
			// Each tap toggles the item. Example: two taps on maintenance show and then hide its
			// tick, leaving maintainValue null again.
			if (maintainChecked == false)
			{
				maintainCheck.setVisibility(View.VISIBLE);
				maintainChecked = true;
				maintainValue = "保养";
			}
			else
			{
				maintainCheck.setVisibility(View.GONE);
				maintainChecked = false;
				maintainValue = null;
			}
			break;

		case R.id.select_server_servicing_layout:
			if (servicingChecked == false)
			{
				servicingCheck.setVisibility(View.VISIBLE);
				servicingChecked = true;
				servicingValue = "维修";
			}
			else
			{
				servicingCheck.setVisibility(View.GONE);
				servicingChecked = false;
				servicingValue = null;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_server_project);

		initViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Sends the same result as returnResult, so the hardware back key also keeps the
		// selection.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{

			Intent i1 ;
			Bundle arg;

			i1 = new Intent();
			arg = new Bundle();
			arg.putString("maintain", maintainValue);
			arg.putString("servicing", servicingValue);
			i1.putExtras(arg);
			this.setResult(3, i1);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
