/*
 * Shows the service agents of one dealer in a pull-to-refresh list. onCreate reads the dealer name
 * and id from the intent extras, initializes the shared image loader and then wires the views, in
 * that order. onStart runs a BookRefreshAgentsTask and onResume calls refreshOnResume.
 * loadDealerAgents rebuilds the static dealerAgentList from the local agent table, keeping rows
 * whose dealer name matches, while updateView picks list or empty layout from the static
 * agentList. Tapping the add-agent row opens SelectAgentActivity for the same dealer.
 */
package com.bellatra.landroverchina.agent;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.contact.DistributorActivity;
import com.bellatra.landroverchina.entity.MyAgentList;
import com.bellatra.landroverchina.entity.UserData;
import com.bellatra.landroverchina.util.ActivityTracker;
import com.bellatra.landroverchina.util.BitmapUtils;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.view.pullrefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookServerAgentActivity extends BaseActivity implements View.OnClickListener {
	private TextView backButton;
	private TextView titleText;
	private ImageButton addButton;
	private LinearLayout emptyLayout;
	/**
	 * Set to this in onCreate before initViews runs; initViews and initListView pass it as a
	 * listener, so it must be assigned first.
	 */
	BookServerAgentActivity activity;
	PullToRefreshListView listView;
	private RelativeLayout addAgentLayout;

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	ImageLoaderConfiguration imageLoaderConfig;
	public List<Bitmap> bitmapCache = new ArrayList<Bitmap>();

	/**
	 * Static, so one list is shared by every instance of this activity within the process;
	 * updateView decides between list and empty layout from its size.
	 */
	public static List<MyAgentList> agentList = new ArrayList<MyAgentList>();
	/**
	 * Also static; loadDealerAgents clears it and refills it with only the rows for dealerName.
	 */
	public static List<MyAgentList> dealerAgentList = new ArrayList<MyAgentList>();
	private int dealerId;
	public static List<UserData> userDataList = new ArrayList<UserData>();

	/**
	 * Starts empty and is replaced by the dealerName extra when the intent has extras;
	 * loadDealerAgents compares each row's dealer name against it.
	 */
	private String dealerName = "";

	private void readIntentExtras(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			dealerName = bundle.getString("dealerName");
			dealerId = bundle.getInt("dealerId");
		}
	}

	/**
	 * Starts the task asynchronously and at once marks both pull directions complete, so the
	 * indicators close before the task finishes; setHasMoreData(false) stops scroll loading from
	 * asking for more.
	 */
	private void refreshAgents(String dealer_id, String type) {
		BookRefreshAgentsTask task = new BookRefreshAgentsTask(this);
		task.execute("");
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(false);
	}

	/**
	 * Columns are read by fixed position 0 to 8, and Integer.parseInt on column 0 throws
	 * NumberFormatException for a non-numeric id. Example: with dealerName A and rows for dealers
	 * A, B and A, dealerAgentList ends with the two A rows in cursor order.
	 */
	final void loadDealerAgents() {
		dealerAgentList.clear();
		Cursor agentCursor = dbHelper.queryAgents();
		if (agentCursor != null && agentCursor.getCount() > 0) {
			while (agentCursor.moveToNext()) {
				MyAgentList myAgentData = new MyAgentList();
				myAgentData.agentId = Integer.parseInt(agentCursor.getString(0));
				myAgentData.fullName = agentCursor.getString(1);
				myAgentData.dealerName = agentCursor.getString(2);
				String dealer_name = agentCursor.getString(2);
				myAgentData.phone = agentCursor.getString(3);
				myAgentData.agentPic = agentCursor.getString(4);
				myAgentData.jobTitle = agentCursor.getString(5);
				myAgentData.imid = agentCursor.getString(6);
				myAgentData.isYourAgent = agentCursor.getString(7);
				myAgentData.wechatNo = agentCursor.getString(8);
				// Called on dealerName, so a null dealer column simply fails the match.
				if (dealerName.equals(dealer_name)) {
					dealerAgentList.add(myAgentData);
				}
			}
		}
		agentCursor.close();
	}

	private AgentAdapter adapter;

	private void initViews() {
		backButton = (TextView) findViewById(R.id.back_tv);
		((ImageView) findViewById(R.id.iv_home)).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("我的服务顾问");
		addButton = (ImageButton) findViewById(R.id.add_body_btn);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_ll);
		listView = (PullToRefreshListView) findViewById(R.id.my_agent_listview);

		backButton.setOnClickListener(activity);
		// With the add button hidden, the add-agent row is the way into SelectAgentActivity from
		// this screen.
		addButton.setVisibility(View.GONE);
		addAgentLayout = (RelativeLayout) findViewById(R.id.add_agent_layout);
		addAgentLayout.setOnClickListener(this);
		initListView();
		listView.setHasMoreData(false);
	}

	private void initListView() {
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setOnRefreshListener(new BookPullRefreshListener(this));
		listView.getRefreshableView().setOnItemClickListener(new BookItemClickListener(activity));
	}

	/**
	 * Example: an agentList of size 3 on the first call attaches a new AgentAdapter; a later call
	 * with size 4 only notifies it; size 0 shows the empty layout and leaves the adapter attached.
	 */
	final void updateView() {
		if (agentList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new AgentAdapter(this);
				listView.getRefreshableView().setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns a bitmap only when BitmapUtils reports a nonzero degree for the disk-cached file,
	 * e.g. 90 or -90, and then rotates the decoded image by it; degree 0 or a null url gives null,
	 * so callers need a fallback.
	 */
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

	/**
	 * Images show bg_default_agent while loading or for an empty uri and are cached in memory and
	 * on disk; the configuration goes to the ImageLoader singleton.
	 */
	public void initImageLoader() {
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_default_agent).showImageForEmptyUri(R.drawable.bg_default_agent).cacheInMemory(true).cacheOnDisk(true).build();
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(displayOptions).build();
		imageLoader.init(imageLoaderConfig);
	}

	/**
	 * Every request code falls to default and returns, so results reach only the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		default:
			return;
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_home:
		case R.id.back_tv:
			activity.finish();
			break;
		case R.id.add_agent_layout:
			// SelectAgentActivity reads these three keys in its onCreate.
			bundle.putString("forwardActName", "dealerServeAgent");
			bundle.putString("dealerName", dealerName);
			bundle.putInt("dealerId", dealerId);
			ActivityNavigator.openWithExtras(this, SelectAgentActivity.class, bundle);
			break;
		case R.id.add_body_btn:
			bundle.putString("forwardActName", "myServeAgentActivity");
			ActivityNavigator.openWithExtras(this, DistributorActivity.class, bundle);
			break;
		}
	}

	/**
	 * requestWindowFeature must precede setContentView, since Android rejects window features once
	 * content is set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.title_with_listview);

		activity = this;
		ActivityTracker.addActivity(activity);
		readIntentExtras(getIntent());
		initImageLoader();
		initViews();
	}

	/**
	 * 点击系统返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys reach default handling. Back finishes only on its
		// ACTION_DOWN.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with StatService.onResume so the analytics SDK can bracket the time this page is
		// shown.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		refreshOnResume();
	}

	/**
	 * Runs each time the activity becomes visible, so returning from SelectAgentActivity starts
	 * another refresh task besides refreshOnResume.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		BookRefreshAgentsTask task = new BookRefreshAgentsTask(BookServerAgentActivity.this);
		task.execute("");
	}

}
