/*
 * Lists the user's service agents in a pull-to-refresh list, with long-press handling on the rows
 * and a delete confirmation dialog. onCreate creates and registers the WeChat API handle,
 * initializes the shared image loader and wires the views; onStart runs a RefreshAgentsTask and
 * onResume calls refreshOnResume. loadAgentsFromDb rebuilds the static agentList from every row of
 * the local agent table, and updateView shows the list or an empty layout from its size.
 * deleteAgent looks the chosen row up in that same list by index.
 */
package com.bellatra.landroverchina.agent;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.contact.DistributorActivity;
import com.bellatra.landroverchina.entity.MyAgentList;
import com.bellatra.landroverchina.entity.UserData;
import com.bellatra.landroverchina.main.ActivityMain;
import com.bellatra.landroverchina.util.ActivityTracker;
import com.bellatra.landroverchina.util.BitmapUtils;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.view.pullrefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyServeAgentActivity extends BaseActivity implements View.OnClickListener {
	private TextView backButton;
	private TextView titleText;
	private ImageButton addButton;
	LinearLayout emptyLayout;
	MyServeAgentActivity activity;
	PullToRefreshListView listView;

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	ImageLoaderConfiguration imageLoaderConfig;
	public List<Bitmap> bitmapCache = new ArrayList<Bitmap>();

	/**
	 * Static and shared by every instance; loadAgentsFromDb replaces its contents, and deleteAgent
	 * and updateView read it.
	 */
	public static List<MyAgentList> agentList = new ArrayList<MyAgentList>();
	public static List<UserData> userList = new ArrayList<UserData>();

	IWXAPI wxApi;
	/**
	 * The same id is passed to createWXAPI and to registerApp in onCreate.
	 */
	private static String wxAppId = "YOUR_WECHAT_APP_ID";

	/**
	 * Name and id are read before the dialog opens, so the listener gets the values as they were
	 * then; an index outside agentList throws IndexOutOfBoundsException. Example: index 1 puts the
	 * second agent's name in the prompt and passes that agent's id and 1 to DeleteConfirmListener.
	 * Cancel has no listener and only dismisses.
	 */
	void deleteAgent(final int agentIndex) {
		String agentName = agentList.get(agentIndex).getFullName();
		final int agentId = agentList.get(agentIndex).getAgentId();
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除服务顾问" + agentName + "?").setPositiveButton("删除", new DeleteConfirmListener(this, agentId, agentIndex)).setNegativeButton("取消", null).show();
	}

	/**
	 * The refresh indicators are closed right after the task starts, not when it finishes.
	 */
	private void refreshAgents(String dealer_id, String type) {
		RefreshAgentsTask task = new RefreshAgentsTask(this);
		task.execute("");
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(false);
	}

	/**
	 * Every row is kept, with no dealer filter; columns are read by fixed position 0 to 8, and a
	 * non-numeric id in column 0 makes Integer.parseInt throw NumberFormatException.
	 */
	final void loadAgentsFromDb() {
		agentList.clear();
		Cursor agentCursor = dbHelper.queryAgents();
		if (agentCursor != null && agentCursor.getCount() > 0) {
			while (agentCursor.moveToNext()) {
				MyAgentList myAgentData = new MyAgentList();
				myAgentData.agentId = Integer.parseInt(agentCursor.getString(0));
				myAgentData.fullName = agentCursor.getString(1);
				myAgentData.dealerName = agentCursor.getString(2);
				myAgentData.phone = agentCursor.getString(3);
				myAgentData.agentPic = agentCursor.getString(4);
				myAgentData.jobTitle = agentCursor.getString(5);
				myAgentData.imid = agentCursor.getString(6);
				myAgentData.isYourAgent = agentCursor.getString(7);
				myAgentData.wechatNo = agentCursor.getString(8);
				agentList.add(myAgentData);
			}
		}
		agentCursor.close();
	}

	ServeAgentAdapter adapter;

	/**
	 * Here the add button stays visible with the add_new_agent background; activity must already
	 * be set because it is the listener.
	 */
	private void initViews() {
		backButton = (TextView) findViewById(R.id.back_tv);
		findViewById(R.id.iv_home).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		addButton = (ImageButton) findViewById(R.id.add_body_btn);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_ll);
		listView = (PullToRefreshListView) findViewById(R.id.my_agent_listview);

		titleText.setText("我的服务顾问");
		addButton.setBackgroundResource(R.drawable.add_new_agent);
		addButton.setOnClickListener(activity);
		backButton.setOnClickListener(activity);

		initListView();
		listView.setHasMoreData(false);
	}

	private void initListView() {
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.getRefreshableView().setOnItemClickListener(new ItemClickListener(activity));
		// Of the list screens in this package, only this one adds a long-press listener to the
		// rows.
		listView.getRefreshableView().setOnItemLongClickListener(new ItemLongClickListener(activity));
	}

	/**
	 * First non-empty call attaches a ServeAgentAdapter, later ones only notify it; an empty list
	 * shows the empty layout instead.
	 */
	final void updateView() {
		if (agentList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new ServeAgentAdapter(this);
				listView.getRefreshableView().setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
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
	 * Back and home start ActivityMain before finishing, whereas the hardware back key in
	 * onKeyDown only finishes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_home:
		case R.id.back_tv:
			startActivity(new Intent(activity, ActivityMain.class));
			activity.finish();
			break;
		case R.id.add_body_btn: {
			Bundle bundle = new Bundle();
			bundle.putString("forwardActName", "myServeAgentActivity");
			ActivityNavigator.openWithExtras(this, DistributorActivity.class, bundle);
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903065);

		activity = this;
		ActivityTracker.addActivity(activity);
		// The handle is created before registerApp, which needs it, and both happen before the
		// views are wired.
		wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
		wxApi.registerApp(wxAppId);
		initImageLoader();
		initViews();
	}

	/**
	 * 点击系统返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key; other keys go to the system. Back finishes only on ACTION_DOWN.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.finish();
		}
		// An ACTION_UP back event also returns true without finishing, so neither half of a back
		// press reaches super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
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
		refreshOnResume();
	}

	/**
	 * Runs on every return to the foreground, in addition to refreshOnResume from onResume.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		RefreshAgentsTask task = new RefreshAgentsTask(activity);
		task.execute("");
	}

}
