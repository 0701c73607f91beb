/*
 * Shows car dealers on one screen with three tabs: a dealer list, a map of dealer markers and a
 * list of collected dealers with their activities. Data comes from tasks started with execute
 * (DealerListLoadTask, AddressSearchTask, SearchTask) when the network is up, or from the local
 * database through the inherited dbHelper when it is not. The static lists dealerList,
 * searchResultList and collectList are shared state: loaders fill them and the refresh methods
 * wrap them in adapters. Views must be bound in initViews before any tab handler, loader or
 * refresh method touches them.
 */
package com.bellatra.landroverchina.dealer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.entity.DealerCollectList;
import com.bellatra.landroverchina.entity.DealerMessage;
import com.bellatra.landroverchina.entity.LocationMessage;
import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.bellatra.landroverchina.util.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the search box (text and IME events), for every clickable
 * view, and for map status changes. Each click is routed by view id in onClick.
 */
public class DealerLandroverActivity extends BaseActivity implements TextWatcher, OnClickListener, OnEditorActionListener,  OnMapStatusChangeListener {

	private EditText searchEdit;
	/**
	 * Static, so it outlives a single instance; refreshDealerAdapter replaces it with a new
	 * adapter each time it sees a non-empty dealer list.
	 */
	public static com.bellatra.landroverchina.adapter.DealerListAdapter dealerAdapter;
	private com.bellatra.landroverchina.adapter.DealerAdapter searchAdapter;

	private ImageView backButton;
	private ImageView clearButton;

	Context appContext;
	/**
	 * Static list of all dealers, filled by loadDealersFromDb and read by addDealerMarkers and
	 * refreshDealerAdapter; being static, its contents carry over between instances until cleared.
	 */
	public static List<DealerMessage> dealerList = new ArrayList<DealerMessage>();
	/**
	 * Backing list for the search adapter; searchDealers clears it when the query is one character
	 * long.
	 */
	public static List<DealerMessage> searchResultList = new ArrayList<DealerMessage>();

	private MapView mapView;
	private Button listTabButton;
	private Button mapTabButton;
	private Button collectTabButton;

	BaiduMap baiduMap;

	private LocationMode locationMode;
	private BitmapDescriptor locationIcon;
	private LocationClient mLocClient;

	private LocationMessage localMessage;

	private String cityName = null;
	private CollectAdapter collectAdapter;
	/**
	 * Replaced by a new list on every collect-tab click, which is why refreshCollectView repoints
	 * the existing adapter's items instead of only notifying it.
	 */
	public static List<DealerCollectList> collectList = new ArrayList<DealerCollectList>();
	private List<ActivityInfo> activityInfoList;
	private DealerListLoadTask dealerLoadTask;
	private ListView dealerListView;
	private ListView collectListView;
	private ListView searchListView;
	public static boolean isDealerLoaded = false;
	public AddressSearchTask addressSearchTask;
	public View searchEmptyView;
	/**
	 * Holds the markers currently on the map so addDealerMarkers can remove them before drawing
	 * again; without this, each map-tab click would stack a duplicate set.
	 */
	public List<Marker> markers = new ArrayList<Marker>();
	boolean isFirstLoad = true;
	public LocationListener locationListener = new LocationListener(this);
	/**
	 * Selects the branch in refreshCollectView: 0 by default, switched to 1 by the clear button.
	 */
	public int displayMode = 0;
	Boolean mapInitialized = false;

	/**
	 * One descriptor shared by every dealer marker; it is recycled in onDestroy, so no marker may
	 * be added after that.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.loc_now_landrover);
	InfoWindow infoWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById returns views only from
		// the content view.
		setContentView(R.layout.activity_dealerlist_landrover);
		appContext = this.getApplicationContext();
		ActivityTracker.addActivity(this);
		initViews();
		// Runs after initViews because it changes the visibility and styling of the views bound
		// there.
		setupListTab();
	}

	/**
	 * Binds every view once and registers this activity as the click listener for the back,
	 * refresh, tab and clear buttons and for the search box.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		TextView refreshButton = (TextView) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(this);

		dealerListView = (ListView) findViewById(R.id.dealerlist);

		collectListView = (ListView) findViewById(R.id.collect_list);
		listTabButton = (Button) findViewById(R.id.btn_list);
		listTabButton.setOnClickListener(this);
		mapTabButton = (Button) findViewById(R.id.btn_map);
		mapTabButton.setOnClickListener(this);
		collectTabButton = (Button) findViewById(R.id.btn_collect);
		collectTabButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		searchEdit.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(this);
		clearButton = (ImageView) findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(this);
		searchEmptyView = findViewById(R.id.list_empty);
		searchListView = (ListView) findViewById(R.id.search_list);

		mapView = (MapView) findViewById(R.id.bmapView);
		// The map controller is fetched once here and reused by initMap, addDealerMarkers and
		// onDestroy.
		baiduMap = mapView.getMap();

		dealerListView.setOnItemClickListener(new DealerItemClickListener(this));
		collectListView
				.setOnItemClickListener(new CollectItemClickListener(this));
		searchListView
				.setOnItemClickListener(new SearchItemClickListener(this));

	}

	/**
	 * Initial state: the map and dealer list are hidden and the collect button is styled as
	 * selected, then a dealer load starts in the background.
	 */
	private void setupListTab() {
		mapView.setVisibility(View.GONE);
		dealerListView.setVisibility(View.GONE);

		collectTabButton.setTextColor(this.getResources().getColor(
				R.color.dashen_red));
		collectTabButton.setBackgroundResource(R.drawable.map_tab_right_selected);

		listTabButton.setTextColor(this.getResources().getColor(R.color.text));
		listTabButton.setBackgroundResource(R.drawable.map_tab_left_pressed);

		mapTabButton.setTextColor(this.getResources().getColor(R.color.text));
		mapTabButton.setBackgroundResource(R.drawable.map_tab_left_pressed);

		Drawable drawableTop = this.getResources().getDrawable(
				R.drawable.loc_now_landrover);
		drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(),
				drawableTop.getIntrinsicHeight());

		dealerLoadTask = new DealerListLoadTask(this);
		dealerLoadTask.execute("");

	}

	/**
	 * Splits on query length. A single character shows the search list but hides and clears any
	 * results. An empty string shows the empty view. Two or more characters start a SearchTask;
	 * for example, typing "a" then "ab" clears on the first key and searches on the second.
	 */
	private void searchDealers(String cityName) {
		if (cityName.length() == 1) {
			searchListView.setVisibility(View.VISIBLE);
			searchEmptyView.setVisibility(View.GONE);
			if (searchAdapter != null) {
				searchAdapter.setResultsVisible(false);
				searchResultList.clear();
				searchAdapter.notifyDataSetChanged();
			}
		} else if (cityName.equals("")) {
			searchListView.setVisibility(View.GONE);
			searchEmptyView.setVisibility(View.VISIBLE);
			if (searchAdapter != null) {
				searchAdapter.setResultsVisible(false);
				searchAdapter.notifyDataSetChanged();
			}
		} else {
			searchListView.setVisibility(View.VISIBLE);
			searchEmptyView.setVisibility(View.GONE);
			SearchTask searchTask = new SearchTask(this);
			searchTask.execute(cityName);
		}
	}

	/**
	 * Rebuilds the dealer overlay. Old markers are removed, then one marker is added per entry in
	 * dealerList. Each marker carries its DealerMessage in a Bundle under "key_result" so the
	 * click listener can recover the dealer. The listener is installed again on every call.
	 */
	private void addDealerMarkers() {
		for (Marker old : markers) {
			old.remove();
		}
		markers.clear();
		for (DealerMessage dm : dealerList) {
			LatLng point = new LatLng(dm.getLat(), dm.getLng());
			OverlayOptions option = new MarkerOptions().position(point)
					.icon(markerIcon).zIndex(9).draggable(true);
			Marker marker = (Marker) baiduMap.addOverlay(option);
			Bundle bundle = new Bundle();
			bundle.putSerializable("key_result", dm);
			marker.setExtraInfo(bundle);
			markers.add(marker);
		}
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	/**
	 * For each collected dealer, reads that dealer's activities by id and attaches them. Columns 0
	 * to 17 map to fixed fields. Integer.valueOf throws NumberFormatException on a non-numeric
	 * column. A dealer with no rows still gets an empty list. The field ends up holding the last
	 * dealer's list.
	 */
	private void loadCollectActivities() {
		for (DealerCollectList dcl : collectList) {
			String sdId = String.valueOf(dcl.getDealerId());
			Cursor c = dbHelper.queryDealerActivities(sdId);
			activityInfoList = new ArrayList<ActivityInfo>();
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					ActivityInfo activity = new ActivityInfo();
					activity.setId(Integer.valueOf(c.getString(0)));
					activity.setActivityId(Integer.valueOf(c.getString(1)));
					activity.setVin(c.getString(2));
					activity.setEnabled(c.getString(3));
					activity.setVisible(c.getString(4));
					activity.setCreateDate(c.getString(5));
					activity.setTitle(c.getString(6));
					activity.setSmallPicPath(c.getString(7));
					activity.setBigPicPath(c.getString(8));
					activity.setIsCollect(c.getString(9));
					activity.setSubtitle(c.getString(10));
					activity.setActivityUrl(c.getString(11));
					activity.setBrandStr(c.getString(12));
					activity.setActivityEnabled(c.getString(13));
					activity.setIsArrival(c.getString(14));
					activity.setActivityVisible(c.getString(15));
					activity.setIsOpen(c.getString(16));
					activity.setDealerId(Integer.valueOf(c.getString(17)));
					activityInfoList.add(activity);
				}
			}
			dcl.setUserActivityList(activityInfoList);
			c.close();
		}
	}

	/**
	 * Clearing first means a null or empty query leaves dealerList empty rather than stale. Each
	 * row is read by position (id, picture, name, address, phone, lat, lng, agent count, collected
	 * flag, agent flag), so the query's column order must match.
	 */
	private void loadDealersFromDb() {
		dealerList.clear();
		Cursor c = dbHelper.queryDealers();
		if (c == null || c.getCount() == 0) {
			if (c != null) {
				c.close();
			}
			return;
		}
		while (c.moveToNext()) {
			DealerMessage dm = new DealerMessage();
			dm.setDealerId(Integer.valueOf(c.getString(0)));
			dm.setDealerPic(c.getString(1));
			dm.setDealerName(c.getString(2));
			dm.setAddress(c.getString(3));
			dm.setPhone(c.getString(4));
			dm.setLat(c.getFloat(5));
			dm.setLng(c.getFloat(6));
			dm.setAgentCount(Integer.valueOf(c.getString(7)));
			dm.setCollected(Integer.valueOf(c.getString(8)));
			dm.setExsitedYourAgent(Integer.valueOf(c.getString(9)));
			dealerList.add(dm);
		}
		c.close();
	}

	/**
	 * Configures the map for following mode at zoom 13. It seeds the location marker from the
	 * cached LocationMessage, or from fixed coordinates when none exists, then (re)starts a
	 * location client.
	 */
	private void initMap() {
		locationMode = LocationMode.FOLLOWING;
		baiduMap.setOnMapStatusChangeListener(this);

		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.0f);
		baiduMap.setMapStatus(msu);
		mapView.showZoomControls(true);
		mapView.setClickable(true);
		MyLocationConfiguration mylocationconfig = new MyLocationConfiguration(
				locationMode, true, locationIcon);
		baiduMap.setMyLocationConfigeration(mylocationconfig);
		baiduMap.setMyLocationEnabled(true);

		LocationMessage lm = LocationMessage.getLocalMessage();
		if (lm != null) {
			MyLocationData locData = new MyLocationData.Builder()
					.latitude(lm.getLocalLatitude())
					.longitude(lm.getLocalLongItude()).build();
			baiduMap.setMyLocationData(locData);
		} else {
			MyLocationData locData = new MyLocationData.Builder()
					.latitude(31.170832).longitude(121.412204).build();
			baiduMap.setMyLocationData(locData);
		}

		// 定位初始化
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Requests Baidu latitude/longitude coordinates, matching the map's own coordinate system.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Scan span is in milliseconds, so locationListener receives a fix about once a second
		// while the client runs.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires on every edit, so typing a word runs one SearchTask for each prefix of two or more
		// characters.
		searchDealers(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Shows the result list before each edit; searchDealers may switch to the empty view
		// afterwards.
		searchListView.setVisibility(View.VISIBLE);
		searchEmptyView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		// Behaves the same as the back button: the screen is closed.
		case R.id.btn_refresh:
			this.finish();
			break;

		// Shows the collected-dealer list. Only rows whose column 8 equals 1 are kept, using the
		// same column layout as queryDealers, and each kept dealer then gets its activities
		// attached before the view refreshes.
		case R.id.btn_collect:
			collectListView.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.GONE);
			dealerListView.setVisibility(View.GONE);

			listTabButton.setTextColor(this.getResources().getColor(
					R.color.text));
			listTabButton
					.setBackgroundResource(R.drawable.map_tab_left_pressed);

			mapTabButton.setTextColor(this.getResources().getColor(R.color.text));
			mapTabButton.setBackgroundResource(R.drawable.map_tab_left_pressed);

			collectTabButton.setTextColor(this.getResources().getColor(
					R.color.dashen_red));
			collectTabButton
					.setBackgroundResource(R.drawable.map_tab_left_selected);

			Cursor c = dbHelper.queryCollectDealers();
			collectList = new ArrayList<DealerCollectList>();
			if (c != null && c.getCount() != 0) {
				while (c.moveToNext()) {
					DealerCollectList dcl = new DealerCollectList();
					int isCollected = Integer.valueOf(c.getString(8));
					if (isCollected == 1) {
						dcl.setDealerId(Integer.valueOf(c.getString(0)));
						dcl.setDealerName(c.getString(2));
						dcl.setDealerPic(c.getString(1));
						dcl.setAddress(c.getString(3));
						dcl.setPhone(c.getString(4));
						dcl.setLat(c.getFloat(5));
						dcl.setLng(c.getFloat(6));
						dcl.setAgentCount(Integer.valueOf(c.getString(7)));
						dcl.setExsitedYourAgent(Integer.valueOf(c.getString(9)));
						collectList.add(dcl);
					}
				}
			}
			c.close();
			loadCollectActivities();
			refreshCollectView();
			break;

		// With a network connection, starts an address search for a two-character city prefix. The
		// prefix is taken from the located address, or from ProjectConfig.defaultCity when there
		// is no location or address; both strings must be at least two characters for substring(0,
		// 2). Without a network nothing reloads and the current adapter stays.
		case R.id.btn_list:

			mapView.setVisibility(View.GONE);
			dealerListView.setVisibility(View.VISIBLE);
			collectListView.setVisibility(View.GONE);

			listTabButton.setTextColor(this.getResources().getColor(
					R.color.dashen_red));
			listTabButton
					.setBackgroundResource(R.drawable.map_tab_left_selected);

			mapTabButton.setTextColor(this.getResources().getColor(R.color.text));
			mapTabButton.setBackgroundResource(R.drawable.map_tab_right_normal);

			collectTabButton.setTextColor(this.getResources().getColor(
					R.color.text));
			collectTabButton
					.setBackgroundResource(R.drawable.map_tab_left_pressed);

			if (isNetworkAvailable()) {
				localMessage = LocationMessage.getInstance();
				if (localMessage == null) {
					cityName = ProjectConfig.defaultCity.substring(0, 2);
					addressSearchTask = new AddressSearchTask(this);
					addressSearchTask.execute(cityName, "1");
				} else {
					cityName = localMessage.getLocalAddr();
					String city;
					if (cityName != null) {
						city = cityName.substring(0, 2);
					}
					else {
						city = ProjectConfig.defaultCity.substring(0, 2);
					}
					addressSearchTask = new AddressSearchTask(this);
					addressSearchTask.execute(city, "1");
				}
			}
			break;

		case R.id.btn_map:
			// initMap must run before markers are added so the map is configured and locating; the
			// markers come from whatever dealerList holds now.
			initMap();
			mapView.setVisibility(View.VISIBLE);
			dealerListView.setVisibility(View.GONE);
			collectListView.setVisibility(View.GONE);

			listTabButton.setTextColor(this.getResources().getColor(
					R.color.text));
			listTabButton
					.setBackgroundResource(R.drawable.map_tab_left_pressed);

			mapTabButton.setTextColor(this.getResources().getColor(
					R.color.dashen_red));
			mapTabButton
					.setBackgroundResource(R.drawable.map_tab_left_selected);

			collectTabButton.setTextColor(this.getResources().getColor(
					R.color.text));
			collectTabButton
					.setBackgroundResource(R.drawable.map_tab_left_pressed);

			addDealerMarkers();
			break;

		case R.id.btn_clear:
			// Clearing the text fires the text watcher with an empty string, which also shows the
			// empty view.
			searchEdit.getText().clear();
			searchListView.setVisibility(View.GONE);
			searchEmptyView.setVisibility(View.VISIBLE);
			// Later collect refreshes then only notify the existing adapters instead of swapping
			// in a new list.
			displayMode = 1;
			dealerLoadTask = new DealerListLoadTask(this);
			dealerLoadTask.execute("");
			break;

		default:
			break;
		}
	}

	/**
	 * An empty list leaves the previous adapter in place, so the screen keeps the last dealers
	 * shown rather than going blank.
	 */
	public void refreshDealerAdapter() {
		if (dealerList != null && dealerList.size() > 0) {
			dealerAdapter = new com.bellatra.landroverchina.adapter.DealerListAdapter(
					dealerList, appContext, dbHelper);
			dealerListView.setAdapter(dealerAdapter);
			dealerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * In mode 0 the adapter is created on first use, or pointed at the current collectList and
	 * notified. In mode 1 the existing collect and dealer adapters are only notified, with no new
	 * list.
	 */
	public void refreshCollectView() {
		if (displayMode == 0) {
			collectListView.setVisibility(View.VISIBLE);
			if (collectAdapter != null) {
				collectAdapter.items = collectList;
				collectAdapter.notifyDataSetChanged();
			} else {
				collectAdapter = new CollectAdapter(this, this, collectList);
				collectListView.setAdapter(collectAdapter);
			}
		} else if (displayMode == 1) {
			collectListView.setVisibility(View.VISIBLE);
			if (collectAdapter != null) {
				collectAdapter.notifyDataSetChanged();
				dealerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Builds a fresh adapter over the shared searchResultList on every call and turns the adapter
	 * class's static search mode off before attaching it.
	 */
	public void refreshSearchView() {
		searchAdapter = new com.bellatra.landroverchina.adapter.DealerAdapter(
				searchResultList, appContext, dbHelper);
		com.bellatra.landroverchina.adapter.DealerAdapter.setSearchMode(false);
		searchListView.setAdapter(searchAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request 10 returning result 15 reloads dealers; every other request or result is
		// ignored.
		case 10:
			if (resultCode == 15) {
				dealerLoadTask = new DealerListLoadTask(this);
				dealerLoadTask.execute("");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped and the map view destroyed before super.onDestroy, while
		// the map objects are still valid.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;

		markerIcon.recycle();
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME search key with non-empty text triggers a search. Returning false in every
		// case leaves the event to the editor's default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (!TextUtils.isEmpty(v.getText().toString())) {
				searchDealers(v.getText().toString());
			}
			return false;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService pause and resume calls are kept paired with the lifecycle so session timing
		// is recorded.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Runs on every resume, after the analytics call.
		refreshOnResume();
	}

	/**
	 * Runs on every start. Online, it searches by the full located address, or by a fixed city
	 * name when there is no location; unlike the list tab, it does not cut the address to two
	 * characters. Offline, it only fills dealerList from the database.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (isNetworkAvailable()) {
			localMessage = LocationMessage.getInstance();
			if (localMessage == null) {
				cityName = "上海";
				addressSearchTask = new AddressSearchTask(this);
				addressSearchTask.execute("上海", "1");
			} else {
				cityName = localMessage.getLocalAddr();
				addressSearchTask = new AddressSearchTask(this);
				addressSearchTask.execute(cityName, "1");
			}
		} else {
			loadDealersFromDb();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming means whitespace-only text such as "  " still hides the clear button.
		if (searchEdit.getText().toString().trim().length() == 0) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {

	}

}
