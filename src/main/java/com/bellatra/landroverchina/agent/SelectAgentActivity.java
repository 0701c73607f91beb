/*
 * Lets the user pick a service agent from one dealer's list. onCreate reads the forwarding name,
 * dealer name and dealer id from the extras, resets the static isSelecting flag, sets up the image
 * loader and views, then starts a LoadDealerAgentsTask for that dealer id; onStart also runs a
 * LoadDealerListTask. showConfirmDialog asks before handing the chosen index to
 * ConfirmAgentListener, and the confirm row starts a SelectAgentTask for the dealer id.
 */
package com.bellatra.landroverchina.agent;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.contact.DistributorActivity;
import com.bellatra.landroverchina.entity.AgentListForDealer;
import com.bellatra.landroverchina.entity.DealerCollectList;
import com.bellatra.landroverchina.util.BitmapUtils;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectAgentActivity extends BaseActivity implements View.OnClickListener {
	private TextView backButton;
	private TextView titleText;
	private RelativeLayout confirmLayout;
	ListView agentListView;

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	ImageLoaderConfiguration imageLoaderConfig;

	/**
	 * Has no initializer, so it is null until assigned.
	 */
	List<AgentListForDealer> agentList;
	/**
	 * Static, so the flag outlives this instance; onCreate sets it back to false for each new
	 * screen.
	 */
	public static boolean isSelecting = false;
	public static List<DealerCollectList> dealerList = new ArrayList<DealerCollectList>();

	/**
	 * Stays 0 when the intent has no extras; it is sent to both LoadDealerAgentsTask and
	 * SelectAgentTask.
	 */
	int dealerId;
	private String dealerName;
	String forwardActName = "";

	/**
	 * Cancel only dismisses; the positive button passes agentIndex on to ConfirmAgentListener.
	 */
	void showConfirmDialog(String agentName, final int agentIndex) {
		new AlertDialog.Builder(this).setTitle("确定选择" + agentName + "成为您的服务顾问?").setMessage("指定服务顾问后，您可以在我的服务顾问中联络他").setPositiveButton("指定服务顾问", new ConfirmAgentListener(this, agentIndex)).setNegativeButton("取消", null).show();
	}

	AgentSelectAdapter adapter;

	boolean isInitialized = false;

	/**
	 * Depends on dealerName already being read, since it becomes the title; the add button is
	 * hidden on this screen.
	 */
	private void initViews() {
		backButton = (TextView) findViewById(R.id.back_tv);
		((ImageView) findViewById(R.id.iv_home)).setOnClickListener(this);
		confirmLayout = (RelativeLayout) findViewById(R.id.confirm_layout);

		backButton.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(dealerName);
		findViewById(R.id.add_body_btn).setVisibility(View.GONE);

		agentListView = (ListView) findViewById(R.id.list_agent);
	}

	public Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		if (url != null) {
			File file = imageLoader.getDiskCache().get(url);
			String filePath = file.getAbsolutePath();
			if (filePath != null) {
				int degree = BitmapUtils.readPictureDegree(filePath);
				if (Math.abs(degree) > 0) {
					bitmap = BitmapUtils.rotateBitmap(degree, BitmapUtils.decodeBitmap(filePath));
				}
			}
		}
		return bitmap;
	}

	public void initImageLoader() {
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_default_agent).showImageForEmptyUri(R.drawable.bg_default_agent).cacheInMemory(true).cacheOnDisk(true).build();
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(displayOptions).build();
		imageLoader.init(imageLoaderConfig);
	}

	/**
	 * Each tap on the confirm row starts a new SelectAgentTask; back and home open
	 * DistributorActivity rather than only finishing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_home:
		case R.id.back_tv: {
			ActivityNavigator.open(this, DistributorActivity.class);
			finish();
			break;
		}
		case R.id.confirm_layout: {
			SelectAgentTask task = new SelectAgentTask(this);
			task.execute(dealerId);
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_agent);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			forwardActName = bundle.getString("forwardActName");
			dealerName = bundle.getString("dealerName");
			dealerId = bundle.getInt("dealerId");
		}
		isSelecting = false;
		initImageLoader();
		initViews();
		// Started last, once the extras and views are in place.
		LoadDealerAgentsTask task = new LoadDealerAgentsTask(this);
		task.execute(dealerId);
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

	/**
	 * onStart follows onCreate, so a first launch runs both LoadDealerAgentsTask and
	 * LoadDealerListTask.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		LoadDealerListTask task = new LoadDealerListTask(this);
		task.execute("");
	}

}
