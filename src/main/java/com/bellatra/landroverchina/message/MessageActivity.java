/*
 * Message centre with three tabs switched by a segment control: brand activities, the user's
 * activities, and reminders. Brand activities arrive as the "activity" extra and are filtered to
 * entries whose brand string contains "2", then shown in a pull-to-refresh list. The user's
 * activities are loaded by a DatabaseHelper task keyed by the project id. Reminders are merged
 * from three database queries into allAlerts, with unread ones (read flag "0") also collected in
 * unreadAlerts, and shown in a plain ListView. Several lists and viewMode are static, so their
 * contents outlive a single instance. Child screens report back through request codes 7 and 16,
 * which rebuild the affected lists.
 */
package com.bellatra.landroverchina.message;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.adapter.MessageAdapter;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.entity.AlertMessageInfo;
import com.bellatra.landroverchina.entity.NewsInfoList;
import com.bellatra.landroverchina.entity.QuestionInfo;
import com.bellatra.landroverchina.main.ActivityMain;
import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.bellatra.landroverchina.util.ActivityTracker;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.view.DialogBuilder;
import com.bellatra.landroverchina.view.SegmentButton;
import com.bellatra.landroverchina.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText,badgeText;

	private TextView noDataText;

	private ImageButton alertButton;

	private SegmentButton segmentButton;

	private MessageActivity selfActivity;

	private NewsLoadTask initTask;

	/**
	 * Static; replaced by readIntent with the intent extra, or cleared and refilled by
	 * loadActivities. filterBrandActivities reads from it.
	 */
	public static List<ActivityInfo> activityList = new ArrayList<ActivityInfo>();

	private ListView listView;

	/**
	 * 品牌活动适配器
	 */
	private ActivityListAdapter activityAdapter;

	/**
	 * 0 means the brand-activity tab and 1 the user's-activity tab. onStart only starts the alert
	 * load task when it is 0. Being static, it keeps its value across instances.
	 */
	public static int viewMode = 0;

	/**
	 * 储存活动数据
	 */
	public static List<ActivityInfo> activityCache = new ArrayList<ActivityInfo>();

	private ActivityListAdapter cacheAdapter;

	PullToRefreshListView refreshListView;

	MessageAdapter messageAdapter;

	private long projectId;

	DatabaseHelper queryTask;
	
	AlertLoadTask loadTask;

	/**
	 * 当前浏览品牌活动
	 */
	public static List<ActivityInfo> brandActivities = new ArrayList<ActivityInfo>();
	
	private List<NewsInfoList> newsList = new ArrayList<NewsInfoList>();
	
	/**
	 * The subset of alerts whose read flag is "0". Its size becomes the badge count.
	 */
	public List<AlertMessageInfo> unreadAlerts = new ArrayList<AlertMessageInfo>();

	int unreadCount = 0;

	public List<QuestionInfo> questions = new ArrayList<QuestionInfo>();

	Boolean isLoading = false;

	int tabIndex = 0;

	/**
	 * Every alert, appended in the order: query alerts, remind alerts, maintain alerts. The
	 * message adapter is given this same list reference.
	 */
	public List<AlertMessageInfo> allAlerts = new ArrayList<AlertMessageInfo>();

	/**
	 * Parallel to reminderTexts; both are indexed by the slot that applyAlertTexts picks for each
	 * remind type.
	 */
	public int[] iconResIds;

	public String[] reminderTexts;

	/**
	 * <b>功能描述: 读取intent 数据并过滤、提取数据和显示数据</b>
	 * 
	 * @param intent
	 */
	private void readIntent(Intent intent) {
		// 检索Intent
		Bundle extras = intent.getExtras();
		if (extras != null) {
			activityList = (List<ActivityInfo>) extras.getSerializable("activity");
			if (activityList != null && activityList.size() > 0) {
				isLoading = false;
				filterBrandActivities();
			}
			refreshListView.completeRefresh();
		}
	}

	/**
	 * Case 0 rebuilds the adapter from brandActivities and turns off loading more. Case 1 reads
	 * the project id from ProjectConfig and passes it as a string to a new DatabaseHelper task.
	 * Case 2 rebuilds the reminder lists from the database.
	 */
	final void switchTab(int sel) {
		switch (sel) {
		case 0:// 品牌活动
			isLoading = false;
			viewMode = 0;
			listView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
			if (brandActivities != null) {
				activityAdapter = new ActivityListAdapter(this, MessageActivity.this, brandActivities);
				refreshListView.getRefreshableView().setAdapter(activityAdapter);
				refreshListView.setHasMoreData(false);
			}
			break;
		case 1:// 我的活动
			isLoading = true;
			viewMode = 1;
			listView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
			ProjectConfig.load(MessageActivity.this);
			projectId = ProjectConfig.projectId;
			queryTask = new DatabaseHelper(MessageActivity.this);
			queryTask.execute(projectId+"");
			break;
		case 2:// 信息提醒
			// Both lists are emptied first because the three loaders only append. Without this,
			// every switch to this tab would duplicate each alert.
			unreadAlerts.clear();
			allAlerts.clear();
			loadQueryAlerts();
			loadRemindAlerts();
			loadMaintainAlerts();
			// Must follow all three loaders, since it rewrites the icon and title of every entry
			// already in allAlerts.
			applyAlertTexts();
			refreshListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// With zero alerts the adapter is neither created nor notified, so the list keeps
			// whatever it last showed.
			if (allAlerts.size() > 0) {
				if (messageAdapter == null) {
					messageAdapter = new MessageAdapter(selfActivity, allAlerts);
					listView.setAdapter(messageAdapter);
				} else {
					// After the first time, the existing adapter is pointed at the current list
					// and redrawn.
					messageAdapter.alerts = allAlerts;
					messageAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	private void loadNews() {
		initTask = new NewsLoadTask(this);
		// The task always starts with the single argument "0".
		initTask.execute(new String[] { "0" });
	}

	private void initViews() {
		// The return-button text view is stored in titleText, and the title view in badgeText,
		// which shows the "消息" heading.
		titleText = (TextView) findViewById(R.id.title_text_btn_return);
		badgeText = (TextView) findViewById(R.id.title_text_view);
		badgeText.setText("消息");
		titleText.setOnClickListener(this);
		((ImageView) findViewById(R.id.img_main_page)).setOnClickListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_lv_news_list);
		alertButton = (ImageButton) findViewById(R.id.title_image_btn_return);
		alertButton.setBackgroundResource(R.drawable.btn_zan);
		// Hidden, but it still carries the listener that opens AlertActivity with request code 16.
		alertButton.setVisibility(View.GONE);
		alertButton.setOnClickListener(this);
		segmentButton = (SegmentButton) findViewById(R.id.sb_message_tab);
		listView = (ListView) findViewById(R.id.lv_message_list);
		noDataText = (TextView) findViewById(R.id.tv_no_data_display);
		noDataText.setVisibility(View.GONE);
		initListeners();
		// 当前处于品牌活动
		refreshListView.setHasMoreData(false);
	}

	/**
	 * <b>功能描述: 初始化监听器</b>
	 */
	private void initListeners() {
		// Loading more is triggered by scrolling rather than by pulling. Both lists get their own
		// item listeners here.
		refreshListView.setPullLoadEnabled(false);
		// 无边框的上拉加载更多
		refreshListView.setScrollLoadEnabled(true);
		// 无边框的下拉刷新和加载
		refreshListView.setOnRefreshListener(new MessageRefreshListener(this));
		// 无边框列表监听
		refreshListView.getRefreshableView().setOnItemClickListener(new ActivityItemClickListener(this));
		listView.setOnItemClickListener(new AlertItemClickListener(this));
		listView.setOnItemLongClickListener(new AlertItemLongClickListener(this));
	}
	
	/**
	 * Column layout: 0 id, 1 type, 2 URL, 3 title, 4 read flag, 5 image. A row is unread when
	 * column 4 parses to 0. Integer.valueOf throws NumberFormatException on a non-numeric id, flag
	 * or image column.
	 */
	final void loadRemindAlerts() {
		Cursor cursor = DatabaseHelper.queryRemindAlerts();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AlertMessageInfo m = new AlertMessageInfo();
				m.setId(Integer.valueOf(cursor.getString(0)));
				m.setRemindType(cursor.getString(1));
				m.setRemindURL(cursor.getString(2));
				m.setTitle(cursor.getString(3));
				m.setResid(Integer.valueOf(cursor.getString(4)));
				m.setImags(Integer.valueOf(cursor.getString(5)));
				if (Integer.valueOf(cursor.getString(4)) == 0) {
					unreadAlerts.add(m);
				}
				allAlerts.add(m);
			}
		}
		cursor.close();
	}
	
	/**
	 * Maps each remind type to a slot in the two arrays: "1" to 1, "2" to 2, "3" to 0, "4" to 3,
	 * "5" to 4. For example, a type "3" entry gets iconResIds[0] and reminderTexts[0]. Any other
	 * type keeps the icon and title it was loaded with.
	 */
	private void applyAlertTexts() {
		iconResIds = new int[] { R.drawable.xuebaotixing, R.drawable.baoyangtixing, R.drawable.zhibaotixing, R.drawable.zengxiutixing, R.drawable.wenjuandiaocha };
		reminderTexts = new String[] { "续保提醒：您的爱车保险即将到期", "保养提醒：您的爱车保养即将到期", "质保提醒：您的爱车保养即将到期", "增修提醒:你有一项增修确认", "问卷调查：客户端满意度调查" };
		int i;
		AlertMessageInfo m;
		String s;
		for (i = 0; i < allAlerts.size(); i++) {
			m = allAlerts.get(i);
			s = m.getRemindType();
			if ("1".equals(s)) {
				m.setImags(iconResIds[1]);
				m.setTitle(reminderTexts[1]);
			} else if ("2".equals(s)) {
				m.setImags(iconResIds[2]);
				m.setTitle(reminderTexts[2]);
			} else if ("3".equals(s)) {
				m.setImags(iconResIds[0]);
				m.setTitle(reminderTexts[0]);
			} else if ("4".equals(s)) {
				m.setImags(iconResIds[3]);
				m.setTitle(reminderTexts[3]);
			} else if ("5".equals(s)) {
				m.setImags(iconResIds[4]);
				m.setTitle(reminderTexts[4]);
			}
		}
	}

	/**
	 * Column layout: 0 id, 1 URL, 2 read flag, 3 type. The getCount check skips the loop for an
	 * empty result. Unread is tested on the raw string "0" rather than the parsed value.
	 */
	final void loadMaintainAlerts() {
		Cursor cursor = DatabaseHelper.queryMaintainAlerts();
		String s;
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				AlertMessageInfo m = new AlertMessageInfo();
				m.setId(Integer.valueOf(cursor.getString(0)));
				m.setRemindURL(cursor.getString(1));
				m.setResid(Integer.valueOf(cursor.getString(2)));
				s = cursor.getString(2);
				m.setRemindType(cursor.getString(3));
				if ("0".equals(s)) {
					unreadAlerts.add(m);
				}
				allAlerts.add(m);
			}
		}
		cursor.close();
	}

	/**
	 * 方法说明: 过滤出品牌活动
	 */
	final void filterBrandActivities() {
		if (activityList.size() > 0) {
			brandActivities.clear();
			for (ActivityInfo activityInfo : activityList) {
				if (activityInfo.getBrandStr().contains("2")) {
					brandActivities.add(activityInfo);
				}
			}
			activityAdapter = new ActivityListAdapter(this, MessageActivity.this, brandActivities);
			refreshListView.getRefreshableView().setAdapter(activityAdapter);
			activityAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The position is passed to DeleteAlertListener for the positive button; cancelling is handled
	 * by CancelDeleteListener.
	 */
	protected void showDeleteDialog(final int postion) {
		
		new DialogBuilder(this).create().setTitle("提示").setMessage("确定删除该提醒吗?")
				.setPositiveButton("删除", new DeleteAlertListener(this,postion)).setNegativeButton("取消", new CancelDeleteListener(this)).show();
	}

	/**
	 * Replaces the pull-to-refresh list's adapter with one over the static activityCache.
	 */
	public void refreshCacheList(List<ActivityInfo> activityInfos) {
		cacheAdapter = new ActivityListAdapter(this, MessageActivity.this, activityCache);
		refreshListView.getRefreshableView().setAdapter(cacheAdapter);
		cacheAdapter.notifyDataSetChanged();
	}

	/**
	 * For example, n=3 shows "提醒(3)" and n=0 shows the plain "提醒" label. Any non-zero value,
	 * including a negative one, is shown as a count.
	 */
	public void updateBadge(int n) {
		if (n != 0) {
			String sa = "提醒(" + n + ")";
			segmentButton.setText(sa);
		} else if (n == 0) {
			segmentButton.setText("提醒");
		}
	}

	/**
	 * Column layout: 0 id, 1 URL, 2 read flag, 3 type. The title and icon are filled in later by
	 * applyAlertTexts.
	 */
	public void loadQueryAlerts() {
		Cursor cursor = DatabaseHelper.queryAlerts();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AlertMessageInfo m = new AlertMessageInfo();
				m.setId(Integer.valueOf(cursor.getString(0)));
				m.setRemindURL(cursor.getString(1));
				m.setRemindType(cursor.getString(3));
				m.setResid(Integer.valueOf(cursor.getString(2)));
				if ("0".equals(cursor.getString(2))) {
					unreadAlerts.add(m);
				}
				allAlerts.add(m);
			}
		}
		cursor.close();
	}
	
	/**
	 * 活动加载
	 */
	public void loadActivities() {
		activityList.clear();
		// 活动
		Cursor cursor = DatabaseHelper.queryActivities("2");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ActivityInfo activity = new ActivityInfo();
				activity.setId(Integer.valueOf(cursor.getString(0)));
				activity.setActivityId(Integer.valueOf(cursor.getString(1)));
				activity.setVin(cursor.getString(2));
				activity.setEnabled(cursor.getString(3));
				activity.setVisible(cursor.getString(4));
				activity.setCreateDate(cursor.getString(5));
				activity.setTitle(cursor.getString(6));
				activity.setSmallPicPath(cursor.getString(7));
				activity.setBigPicPath(cursor.getString(8));
				activity.setIsCollect(cursor.getString(9));
				activity.setSubtitle(cursor.getString(10));
				activity.setActivityUrl(cursor.getString(11));
				activity.setBrandStr(cursor.getString(12));
				activity.setActivityEnabled(cursor.getString(13));
				activity.setIsArrival(cursor.getString(14));
				activity.setActivityVisible(cursor.getString(15));
				activity.setIsOpen(cursor.getString(16));
				activity.setIsFactory(cursor.getString(17));
				activityList.add(activity);
			}
			cursor.close();
		}
	}

	/**
	 * Under request 7, result 4 re-filters brand activities, 5 reloads the user's activities, 6
	 * (sent when the maintenance or warranty reminder closes) rebuilds alerts and the badge, and 8
	 * drops one unread entry. Request 16 reloads the lists and the unread count only.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 根据上面发送过去的请求吗来区别
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 7:
			switch (resultCode) {
			case 4:
				viewMode = 0;
				filterBrandActivities();
				break;
			case 5:
				viewMode = 1;
				ProjectConfig.load(MessageActivity.this);
				projectId = ProjectConfig.projectId;
				queryTask = new DatabaseHelper(MessageActivity.this);
				queryTask.execute(projectId+"");
				break;
			case 6://保养与质保提醒回退结果
				unreadAlerts.clear();
				allAlerts.clear();
				loadQueryAlerts();
				loadRemindAlerts();
				loadMaintainAlerts();
				unreadCount = unreadAlerts.size();
				updateBadge(unreadCount);
				applyAlertTexts();
				// Reuses the adapter created when the reminder tab was first shown with alerts.
				messageAdapter.alerts = allAlerts;
				messageAdapter.notifyDataSetChanged();
				break;
			case 8:
				// AlertActivity exposes the selected index statically. Removing it shifts every
				// later unread entry down by one.
				int position = AlertActivity.getSelectedIndex();
				unreadAlerts.remove(position);
				messageAdapter.notifyDataSetChanged();
				break;
			}
			break;
		case 16:
			unreadAlerts.clear();
			allAlerts.clear();
			loadQueryAlerts();
			loadRemindAlerts();
			loadMaintainAlerts();
			unreadCount = unreadAlerts.size();
			// The count is updated, but neither the badge nor the list is redrawn on this path.
			break;
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 后退
		case R.id.title_text_btn_return:
			// Both the return text and the home image start ActivityMain and then finish this
			// screen.
			selfActivity.startActivity(new Intent(selfActivity, ActivityMain.class));
			selfActivity.finish();
			break;
		case R.id.title_image_btn_return:
			// Request code 16 matches the reload branch in onActivityResult.
			ActivityNavigator.openForResult(MessageActivity.this, AlertActivity.class, 16);
			break;
		case R.id.img_main_page:// 返回主页
			intent = new Intent(selfActivity, ActivityMain.class);
			startActivity(intent);
			selfActivity.finish();
			break;
			
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //must be called before adding content
		setContentView(R.layout.system_message2);
		// Kept for building adapters and starting activities from this instance.
		selfActivity = this;
		ActivityTracker.register(this);
		initViews();
		loadNews();
		// Runs after initViews because readIntent uses refreshListView.
		readIntent(getIntent());
		// Tab changes are handled by MessageTabChangeListener, which is attached only after the
		// views and intent data are set up.
		segmentButton.setOnCheckedChangeListener(new MessageTabChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Finishes only on ACTION_DOWN, and always returns true for back so the default back
			// handling does not also run.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
			}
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
		refreshState();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The alert load task starts on every onStart while viewMode is 0, always with the
		// arguments "0" and "0".
		if (viewMode == 0) {
			loadTask = new AlertLoadTask(this);
			loadTask.execute(new String[]{"0","0"});
		}
	}
}
