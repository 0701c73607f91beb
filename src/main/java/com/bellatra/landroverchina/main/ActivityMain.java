/*
 * The home screen, which reads activities, vehicles and messages from the local database through
 * MainDbHelper and starts background tasks to sync them. It shows the factory activities as a
 * banner with one dot per page, and the banner scrolls on a timer when it has more than one page.
 * A badge shows the count of unopened activities, and clicks on the tiles open the other screens.
 * The static instance, vehicles and banner lists let other classes reach this screen's data. The
 * state field decides whether onStart reloads everything and whether onDestroy exits the app.
 */
package com.bellatra.landroverchina.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.aboutme.AboutmeActivity;
import com.bellatra.landroverchina.agent.MyServeAgentActivity;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.booking.BookingServeActivity;
import com.bellatra.landroverchina.contact.ContactLandroverActivity;
import com.bellatra.landroverchina.dealer.DealerLandroverActivity;
import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.entity.PushObserver;
import com.bellatra.landroverchina.entity.VehicleListNoBooking;
import com.bellatra.landroverchina.equiplovecar.EquipLoveCarActivity;
import com.bellatra.landroverchina.util.ActivityTracker;
import com.bellatra.landroverchina.util.AppManager;
import com.bellatra.landroverchina.util.BadgeUtil;
import com.bellatra.landroverchina.util.VersionChecker;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.message.ActivityInfoActivity;
import com.bellatra.landroverchina.message.MessageActivity;
import com.bellatra.landroverchina.mygarage.AddMyLovecarActivity;
import com.bellatra.landroverchina.mygarage.MyGarageActivity;
import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.bellatra.landroverchina.view.ClipCircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityMain extends BaseActivity implements View.OnClickListener,
		PushObserver {
	/**
	 * Written only in the garage branch of onClick, where it is passed to
	 * MyGarageActivity.setNeedRefresh before the add-car screen opens.
	 */
	private Boolean pendingDelete = false;

	/**
	 * Set in onCreate and returned by getInstance, so it refers to the last created home screen.
	 */
	public static ActivityMain instance;
	public String avatarUrl = "";
	/**
	 * 顶部banner部分
	 */
	 ViewPager bannerPager;
	 private ImageView bannerImage;
	/**
	 * Static, and replaced by buildBannerImages each time setupBanner runs; it holds one view per
	 * entry in activityList.
	 */
	public static List<ImageView> bannerImages;
	public static List<View> dotViews = new ArrayList<View>();
	 TextView bannerTitle;
	private int[] bannerPageIds;
	 String[] bannerTitles;
	ArrayList<TextView> dotViewList = new ArrayList<TextView>();
	private LinearLayout dotContainer;
	private RelativeLayout messageLayout,agentLayout;
	public static boolean loading = false;
	/**
	 * When it is 1, onStart skips the reload and onResume only calls initBase; when it is 0,
	 * onDestroy exits the app and unregisters this screen.
	 */
	public static int state = 0;
	private int currentPage = 0;
	/**
	 * Filtered subset of allActivities that feeds the banner and the message screen; allActivities
	 * holds every row and is used only for the unopened count.
	 */
	private List<ActivityInfo> activityList = new ArrayList<ActivityInfo>();
	private List<ActivityInfo> allActivities = new ArrayList<ActivityInfo>();
	private LinearLayout topBar;

	ImageLoader avatarLoader = ImageLoader.getInstance();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private ImageLoaderConfiguration loaderConfig;
	ClipCircleImageView avatarImage;
	DisplayImageOptions avatarOptions;
	ImageLoadingListener avatarLoadListener = new AvatarLoadListener(this);
	private View loadingView;
	public static TextView headerTitle;
	private ImageButton contactButton;
	private ImageView emptyImage;
	private RelativeLayout bookingLayout;
	private RelativeLayout dealerLayout;
	private RelativeLayout loveCarLayout;
	private RelativeLayout garageLayout;
	private TextView badgeText;
	/**
	 * Static, and reassigned by loadVehicles; the booking and garage tiles branch on whether it is
	 * empty.
	 */
	public static List<VehicleListNoBooking> vehicles = new ArrayList<VehicleListNoBooking>();
	public Handler handler = new MainHandler(this);
	List<MessageItem> messages = new ArrayList<MessageItem>();
	private long pushId;
	public Handler scrollHandler = new Handler();
	/**
	 * Time of the last back press that showed the exit toast, compared against exitInterval (2000
	 * ms) in onKeyDown.
	 */
	long lastBackPress= 0;;
	long exitInterval = 2000;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903060);
		ActivityTracker.register(this);
		instance = this;
		// Registers with AppManager so onDestroy can exit the app and remove this screen.
		AppManager.getInstance().addActivity(this);
		state = 0;
		initBase();

		// The views must be bound before the listeners are attached and before loadUserProfile
		// sets the avatar image.
		bindViews();
		bindClickListeners();
		// The shared ImageLoader is configured here before any banner or avatar image is
		// displayed.
		initImageLoader();
		
		ProjectConfig.loadPushInfo(this);
		// Copies the push id that loadPushInfo has just stored in ProjectConfig.
		pushId = ProjectConfig.pushId;
		loadActivities();
		
		loadUserProfile();

		// Unregistered in onDestroy only when state is 0.
		PushObservable.getInstance().registerObserver(this);
	}

	public static ActivityMain getInstance() {
		return instance;
	}

	private void loadMessages() {
		// The list is cleared first because onStart calls this method on every start.
		messages.clear();
		Cursor cursor = MainDbHelper.queryMessages();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MessageItem msg = new MessageItem(this);
				// Columns 0 to 6 are read by position, so the query's column order must match
				// these indexes.
				msg.id = cursor.getString(0);
				msg.title = cursor.getString(1);
				msg.content = cursor.getString(2);
				msg.type = cursor.getString(3);
				msg.createDate = cursor.getString(4);
				msg.extra = cursor.getString(5);
				msg.status = cursor.getString(6);
				messages.add(msg);
			}
		}
		cursor.close();
		// A MessageSyncTask is started only when at least one stored message was read.
		if (messages.size() > 0) {
			String msgids="";
			MessageSyncTask ls = new MessageSyncTask(this);
			ls.execute(msgids);
		}
	}

	private void initImageLoader() {
		// The images are cached in memory and on disk, downsampled by powers of two, and decoded
		// as ARGB_8888; the same resource is shown while loading and for an empty URI.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(2130837740)
				.showImageForEmptyUri(2130837740).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		loaderConfig = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(displayOptions).build();
		// imageLoader and avatarLoader both come from ImageLoader.getInstance(), so this
		// configures the single shared loader.
		imageLoader.init(loaderConfig);
	}

	private void loadUserProfile() {
		// Refreshes the user fields in ProjectConfig; this runs from onCreate, onStart and
		// onActivityResult.
		ProjectConfig.loadUserInfo(this);
		// With no stored avatar path the default drawable is shown; otherwise the URL is loaded
		// asynchronously and avatarLoadListener receives the result.
		if (TextUtils.isEmpty(ProjectConfig.avatarPath)) {
			avatarImage.setImageDrawable(getResources().getDrawable(
					2130837576));
		} else {
			avatarUrl = ProjectConfig.avatarPath;

			avatarOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(2130837576)
					.showImageForEmptyUri(2130837576).cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
			ImageLoaderConfiguration loaderConfig = new ImageLoaderConfiguration.Builder(
					getApplicationContext()).defaultDisplayImageOptions(displayOptions).build();
			avatarLoader.init(loaderConfig);
			avatarLoader.displayImage(avatarUrl, avatarImage, avatarOptions,
					avatarLoadListener);
		}
		ProjectConfig.loadRequestUrl(getApplicationContext());
		String url =ProjectConfig.requestUrl;
		// Always starts a LoadProfileTask against the stored request URL, whether or not an avatar
		// was shown.
		LoadProfileTask lk = new LoadProfileTask(this);
		lk.execute(url);
	}

	private void refreshBadge() {
		// The badge is based on the filtered list being non-empty, but the count covers every
		// activity. Example: if allActivities has isOpen values "0", "1" and "0", the badge shows
		// 2.
		if (activityList != null && activityList.size() > 0) {
			int i = 0;
			for (ActivityInfo info : allActivities) {
				if ("0".equals(info.getIsOpen())) {
					i++;
				}
			}
			if (i > 0) {
				String display = String.valueOf(i);
				badgeText.setVisibility(View.VISIBLE);
				badgeText.setText(display);
				BadgeUtil.setBadgeCount(getApplicationContext(), i);
			} else {
				badgeText.setVisibility(View.INVISIBLE);
				BadgeUtil.clearBadge(getApplicationContext());
			}
			// The pending scroll is removed before setupBanner posts a new one, so two timers
			// never run together.
			scrollHandler.removeCallbacks(scrollRunnable);
			setupBanner(activityList);
		} else {
			// With no banner entries the spinner is hidden and the empty image is shown instead.
			BadgeUtil.clearBadge(getApplicationContext());
			loadingView.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		}
	}

	private void loadActivities() {
		activityList.clear();
		allActivities.clear();
		// Both lists are rebuilt from scratch on each call, so repeated onStart calls do not
		// duplicate rows.
		Cursor cursor = MainDbHelper.queryActivities("2");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ActivityInfo info = new ActivityInfo();
				// Columns 0 and 1 go through Integer.valueOf, so a non-numeric value throws
				// NumberFormatException.
				info.setId(Integer.valueOf(cursor.getString(0)));
				info.setActivityId(Integer.valueOf(cursor.getString(1)));
				info.setVin(cursor.getString(2));
				info.setEnabled(cursor.getString(3));
				info.setVisible(cursor.getString(4));
				info.setCreateDate(cursor.getString(5));
				info.setTitle(cursor.getString(6));
				info.setSmallPicPath(cursor.getString(7));
				info.setBigPicPath(cursor.getString(8));
				info.setIsCollect(cursor.getString(9));
				info.setSubtitle(cursor.getString(10));
				info.setActivityUrl(cursor.getString(11));
				info.setBrandStr(cursor.getString(12));
				info.setActivityEnabled(cursor.getString(13));
				info.setIsArrival(cursor.getString(14));
				info.setActivityVisible(cursor.getString(15));
				info.setIsOpen(cursor.getString(16));
				String brandStr = cursor.getString(17);
				allActivities.add(info);
				// Only rows whose column 17 is "factory" can enter the banner list. Such a row is
				// kept unless both the activity enabled and visible flags are "0"; for example,
				// enabled "0" with visible "1" is kept.
				if ("factory".equals(brandStr)) {
					if (!info.getActivityEnabled().equals("0")||!info.getActivityVisible().equals("0")) {
						activityList.add(info);
					}
				}
			}
		}
		cursor.close();
	}

	private void bindViews() {
		headerTitle = (TextView) findViewById(R.id.headerTitle);
		avatarImage = (ClipCircleImageView) findViewById(R.id.avatarImage);
		contactButton = (ImageButton) findViewById(R.id.contactButton);
		messageLayout = (RelativeLayout) findViewById(R.id.messageLayout);
		agentLayout = (RelativeLayout) findViewById(R.id.agentLayout);
		bookingLayout = (RelativeLayout) findViewById(R.id.bookingLayout);
		dealerLayout = (RelativeLayout) findViewById(R.id.dealerLayout);
		loveCarLayout = (RelativeLayout) findViewById(R.id.loveCarLayout);
		bannerPager = (ViewPager) findViewById(R.id.viewpager);
		bannerPager.setOnClickListener(this);
		garageLayout = (RelativeLayout) findViewById(R.id.garageLayout);
		loadingView = findViewById(R.id.progressBar1);
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		bannerImage = (ImageView) findViewById(R.id.bannerImage);
		bannerImage.setOnClickListener(this);
		dotContainer = (LinearLayout) findViewById(R.id.dotContainer);
		badgeText = (TextView)findViewById(R.id.badgeText);
		topBar = (LinearLayout)findViewById(R.id.topBar);
		// An alpha of 150 out of 255 leaves the top bar background about 59% opaque.
		topBar.getBackground().setAlpha(150);
	}

	/**
	 * Posted by setupBanner 15000 ms after the banner is built, and removed in refreshBadge and
	 * onDestroy.
	 */
	Runnable scrollRunnable = new BannerScrollRunnable(this);
	
	private void buildBannerImages(){
		bannerImages = new ArrayList<ImageView>();
		for (int i = 0; i < activityList.size(); i++) {
			ImageView iv = new ImageView(this);
			// Each image loads asynchronously, and BannerImageListener receives its own ImageView
			// to fill in.
			imageLoader.loadImage(activityList.get(i).getBigPicPath(),
					new BannerImageListener(this, iv));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			bannerImages.add(iv);
		}
	}
	private void setupBanner(List<ActivityInfo> list) {
		// refreshBadge calls this only with a non-empty list, so bannerTitles[0] below exists.
		bannerTitles = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			bannerTitles[i] = list.get(i).getTitle();
		}
		if (bannerImages != null && bannerImages.size() > 0) {
			bannerImages.clear();
			buildBannerImages();			
		} else {
			buildBannerImages();
		}
		bannerPageIds = new int[] { bannerImages.size() };
		dotViews.clear();
		dotViewList.clear();
		dotContainer.removeAllViews();
		// One dot is made per entry, and the first one gets a different background to mark the
		// current page.
		for (int i = 0; i < list.size(); i++) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(new ViewGroup.LayoutParams(12, 12));
			if (i == 0) {
				tv.setBackgroundResource(2130837710);
			} else {
				tv.setBackgroundResource(2130837711);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					dpToPx(10), dpToPx(10));
			tv.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(15));
			layoutParams.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(10));
			dotViews.add(tv);
			dotContainer.addView(tv, layoutParams);
			dotViewList.add(tv);
		}
		bannerTitle = (TextView) findViewById(R.id.bannerTitle);
		if (bannerTitles != null) {
			bannerTitle.setText(bannerTitles[0]);
		}
		// 只有一张时直接显示图片，不使用ViewPager
		if(bannerImages.size() == 1){
			bannerPager.setVisibility(View.GONE);
			bannerImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage(list.get(0).getBigPicPath(), bannerImage);
		}else{
			bannerImage.setVisibility(View.GONE);
			bannerPager.setAdapter(new BannerAdapter(this, getApplicationContext(),
					list));
			bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
			bannerPager.setCurrentItem(0);
			// The auto-scroll starts only in the multi-page case.
			scrollHandler.postDelayed(scrollRunnable, 15000);
		}
	}

	private void bindClickListeners() {
		contactButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		agentLayout.setOnClickListener(this);
		bookingLayout.setOnClickListener(this);
		dealerLayout.setOnClickListener(this);
		loveCarLayout.setOnClickListener(this);
		garageLayout.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		Bundle b;
		switch (v.getId()) {
		case R.id.avatarImage:
			// Request code 12 makes onActivityResult reload the profile.
			ActivityNavigator.startForResult(this, AboutmeActivity.class, 12);
			break;
		case R.id.messageLayout:
			b = new Bundle();
			// The filtered banner list is passed, not allActivities.
			b.putSerializable("activity", (Serializable) activityList);
			ActivityNavigator.startWithBundle(this, MessageActivity.class,b);
			break;
		case R.id.contactButton:
			ActivityNavigator.start(this, ContactLandroverActivity.class);
			break;
		case R.id.bannerImage:
			b = new Bundle();
			b.putString("flage", "activity");
			b.putInt("isDealer", 3);
			b.putSerializable("action", activityList.get(0));
			ActivityNavigator.startWithBundle(this, ActivityInfoActivity.class, b);
			break;
		case R.id.agentLayout:
			ActivityNavigator.start(this, MyServeAgentActivity.class);
			break;
		case R.id.bookingLayout:
			// Booking needs at least one vehicle; otherwise a dialog offers to add one through
			// AddCarClickListener.
			if( vehicles.size() > 0){
				ActivityNavigator.start(this, BookingServeActivity.class);
			}else{
				new AlertDialog.Builder(this)
				.setMessage("车库中尚未有车辆，请添加爱车")
				.setPositiveButton("添加爱车",new AddCarClickListener(this))
				.setNegativeButton("取消",null).show();
			}
			break;
		case R.id.dealerLayout:
			ActivityNavigator.start(this, DealerLandroverActivity.class);
			break;
		case R.id.loveCarLayout:
			ActivityNavigator.start(this, EquipLoveCarActivity.class);
			break;
		case R.id.garageLayout:
			// With vehicles, the garage opens with the list under "vehicle"; with none, the
			// add-car screen opens directly.
			if(vehicles!=null&&vehicles.size()>0){
				b = new Bundle();
				b.putSerializable("vehicle",(Serializable) vehicles);
				ActivityNavigator.startWithBundle(this, MyGarageActivity.class,b);
			}else{
				pendingDelete = false;
				MyGarageActivity.setNeedRefresh(pendingDelete);
				ActivityNavigator.start(this, AddMyLovecarActivity.class);
			}
			break;
		default:
			break;
		}
	}

	public int dpToPx(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5,
		// which becomes 15.
		return (int) (dp * scale + 0.5f);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending banner scroll so it does not run after the screen is destroyed.
		scrollHandler.removeCallbacks(scrollRunnable);
		if (state == 0) {
			AppManager.getInstance().exitApp(this);
			AppManager.getInstance().removeActivity(this);
			PushObservable.getInstance().removeObserver(this);
		}
	}
	
	/**
	 * 双击返回箭头退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: a press at t=0 shows the toast, and a press at t=1500 finishes the activity. A
		// press at t=2500 would show the toast again and restart the window. The back key returns
		// true, and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			long thisTime = System.currentTimeMillis();
			if (thisTime - lastBackPress >= exitInterval) {
				Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT)
						.show();
				lastBackPress = thisTime;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void updateStatus(int newStatus) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("Main", "onResume");
		// The version check runs only for update types 2 and 3.
		if (state != 1) {
			 int type = ProjectConfig.updateType;
			 if(type == 2 || type == 3){
			 new VersionChecker(this).check();
			 }
			StatService.onResume(this);
		}else if(state == 1) {
			// With state 1 only initBase runs, with no version check or StatService resume.
			initBase();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		 // With state 1 nothing is reloaded. Otherwise the activities must load before
		 // refreshBadge, which reads the lists they fill.
		 if (state != 1) {
			 loadUserProfile();
			loadActivities();
			refreshBadge();
			loadVehicles();
			loadMessages();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 12 and 14 both reload the profile, for example after the avatar screen
		// returns.
		switch (requestCode) {
		case 12:
			loadUserProfile();
			break;
		case 14:
			loadUserProfile();
			break;
		default:
			break;
		}
	}

	private void loadVehicles() {
		Cursor cursor = MainDbHelper.queryVehicles();
		// A new list is assigned rather than clearing the old one.
		vehicles = new ArrayList<VehicleListNoBooking>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				VehicleListNoBooking w = new VehicleListNoBooking();
				// Columns 0 and 4 go through Integer.valueOf, so a non-numeric vehicle id or model
				// year throws NumberFormatException.
				w.setVehicleId(Integer.valueOf(cursor.getString(0)));
				w.setMake(cursor.getString(1));
				w.setVin(cursor.getString(2));
				w.setModel(cursor.getString(3));
				w.setModelYear(Integer.valueOf(cursor.getString(4)));
				w.setRegisterNumber(cursor.getString(5));
				w.setVehiclePic(cursor.getString(6));
				vehicles.add(w);
			}
		}
		cursor.close();
		// The sync task starts even when no vehicle row was read.
		new VehicleSyncTask(this).execute("");
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	public Handler getHandler() {
		return this.handler;
	}

}
