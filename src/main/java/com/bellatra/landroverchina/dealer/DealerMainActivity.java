/*
 * Shows one dealer's details on a map screen. onCreate reads the dealer id and source type from
 * the launching intent, loads the current user, binds the views and fetches the dealer record,
 * whose callback fills the texts, favorite star, service slots and a map marker. Taps all route
 * through onClick to one of four actions: calling behind a runtime permission check, toggling the
 * favorite on the server, booking through ResMainActivity with the raw dealer JSON, or picking an
 * installed navigation app from a bottom popup. isFavorite is shared state that picks the favorite
 * request body, the star icon and the result handed back when leaving. The activity's resume,
 * pause and destroy are forwarded to the map view.
 */
package com.bellatra.landroverchina.dealer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.main.LoginChecker;
import com.bellatra.landroverchina.reservation.ResMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealerMainActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mainLayout; // 主布局
	private TextureMapView mapView; // 百度地图view
	private BaiduMap baiduMap; // 百度地图
	private TextView navigationText, nameText, distanceText, addressText, businessTimeText; // 按钮，名称,距离,地址,营业时间
	private ImageView collectImage, callImage, shareImage; // 收藏、打电话、分享图标
	private Button commitButton; // 申请预约按钮
	/**
	 * Is 0 until onCreate reads the intent extra, and stays 0 if the extra is absent; it goes
	 * unchanged into the request path, the favorite body and the returned result.
	 */
	private int dealerId = 0;  // 经销商Id
	/**
	 * Set from the server's is_favorite on load and flipped only after a successful favorite
	 * request; it decides the next request body, the star icon and the back-navigation result.
	 */
	private boolean isFavorite = false; // 是否已收藏此经销商
	/**
	 * Stays null until a load succeeds; the call button treats null and empty alike as no contact
	 * info.
	 */
	private String phone = null; // 电话
	/**
	 * Display labels of detected navigation apps; the popup list and its click handler both index
	 * into this list, so their positions line up.
	 */
	private ArrayList<String> mapApps = new ArrayList<String>(); // 安装导航软件集合
	private Activity activity; // 当前Activity
	private String dealerName = ""; // 经销商名称
	/**
	 * Four display slots filled from index 0 upward by showServiceItem, so enabled services show
	 * with no gaps between them.
	 */
	private TextView[] serviceViews = new TextView[4];

	/**
	 * Both stay 0.0 until a load succeeds.
	 */
	private double dealerLongitude = 0.0; // 经销商经度
	private double dealerLatitude = 0.0; // 经销商纬度
	/**
	 * Captured while the request URL is built in loadDealerInfo; a 0.0 in either makes the
	 * distance show as "-" with a locating-failed message.
	 */
	private double userLongitude = 0.0; // 用户当前经度
	private double userLatitude = 0.0; // 用户当前纬度

	JSONObject userInfo; // 用户信息
	/**
	 * Null until the first successful load; the booking button checks for null before forwarding
	 * it.
	 */
	private JSONObject dealerData; // 经销商信息

	/**
	 * Any other value, including null when the extra is missing, leads to no activity result being
	 * set on exit.
	 */
	private String pageType; // 页面来源（fav 收藏列表、query 查询列表）

	private void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.layout_main);
		mapView = (TextureMapView) findViewById(R.id.baiduMap_dealer);

		baiduMap = mapView.getMap(); // 获取BaiduMap
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置普通地图
		// The map view's second child is hidden only when it is an image or zoom control; the type
		// check leaves other kinds of child visible.
		View childAt = mapView.getChildAt(1);
		if (childAt != null && (childAt instanceof ImageView || childAt instanceof ZoomControls)) {
			childAt.setVisibility(View.INVISIBLE);
		}
		mapView.showScaleControl(false); // 隐藏地图比例尺
		mapView.showZoomControls(false); // 隐藏缩放按钮

		findViewById(R.id.iv_title_back).setOnClickListener(this);
		findViewById(R.id.iv_title_share).setOnClickListener(this);

		// All taps on these views land in onClick, which switches on the view id.
		commitButton = (Button) findViewById(R.id.btn_commit);
		navigationText = (TextView) findViewById(R.id.tv_navigation);
		shareImage = (ImageView) findViewById(R.id.iv_title_share);
		shareImage.setVisibility(View.GONE);
		callImage = (ImageView) findViewById(R.id.iv_dealer_call);
		collectImage = (ImageView) findViewById(R.id.iv_dealer_collect);
		nameText = (TextView) findViewById(R.id.tv_dealer_name);
		distanceText = (TextView) findViewById(R.id.tv_dealer_dis);
		addressText = (TextView) findViewById(R.id.tv_dealer_address);
		businessTimeText = (TextView) findViewById(R.id.tv_dealer_business_time);

		collectImage.setOnClickListener(this);
		navigationText.setOnClickListener(this);
		callImage.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		serviceViews[0] = (TextView) findViewById(R.id.service0);
		serviceViews[1] = (TextView) findViewById(R.id.service1);
		serviceViews[2] = (TextView) findViewById(R.id.service2);
		serviceViews[3] = (TextView) findViewById(R.id.service3);
	}

	/* 设置添加屏幕的背景透明度 */
	private void setWindowAlpha(float alphaV) {
		// Dims or restores the whole activity window; it is set to 0.3 while the nav popup shows
		// and reset to 1 on dismiss.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alphaV; // 0.0~1.0
		getWindow().setAttributes(lp);
	}

	private void showServiceItem(int pos, int type) {
		// Parallel arrays indexed by type, so type must be 0 to 3; pos picks one of the four
		// serviceViews slots and must also be 0 to 3.
		int imgIds[] = new int[]{R.mipmap.dealer_repair_j3x, R.mipmap.dealer_payment_j3x, R.mipmap.dealer_pickup_j3x, R.mipmap.dealer_liverepair_j3x};
		int nameIds[] = new int[]{R.string.s_transparent_maintain, R.string.s_mobile_pay, R.string.s_home_get_give_car, R.string.s_service_broad_room};
		Drawable d = getResources().getDrawable(imgIds[type]);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first; without this the icon would have no size.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		serviceViews[pos].setCompoundDrawables(d, null, null, null);
		serviceViews[pos].setText(nameIds[type]);
		serviceViews[pos].setVisibility(View.VISIBLE);
	}

	/* 检查安装的导航软件并添加到导航应用集合 */
	private void loadInstalledMapApps(Context context) {
		// Cleared first so repeated navigation taps don't list an app twice.
		mapApps.clear();
		// Scans every installed package; list order follows the order returned here, not a fixed
		// priority.
		List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
		if (pInfo != null) {
			for (int i = 0; i < pInfo.size(); i++) {
				String packageName = pInfo.get(i).packageName;
				if ("com.autonavi.minimap".equals(packageName)) { // 检测高德地图
					mapApps.add("高德地图");
				} else if ("com.baidu.BaiduMap".equals(packageName)) { // 检测百度地图
					mapApps.add("百度地图");
				}
			}
		}
	}

	/* 地图视角转移到指定点 */
	private void moveMapTo(LatLng dLngObj) {
		MapStatus.Builder builder = new MapStatus.Builder();
		// Centres on the point at zoom level 16 with an animated transition.
		builder.target(dLngObj).zoom(16.0f);
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
		baiduMap.animateMapStatus(update);
	}

	/* 从服务器获取经销商数据 */
	private void loadDealerInfo(final boolean showError) {
		// When showError is false, no waiting text is passed to the task.
		String	msg=null;
		if (showError)
			msg=getString(R.string.waitingmsg);

		// The URL built below also stores the application's current coordinates into userLongitude
		// and userLatitude before the request runs, so onSuccess checks the same values that were
		// sent.
		new HttpTask(new HttpTask.RequestCallback() {
			@Override
			public void onFailure(int errType, Object pa) {
				// Network failures are silent unless showError is set.
				if (showError)
					DialogUtils.showMessage(DealerMainActivity.this, getString(R.string.reminderr),"无法连接网络，请稍后重试！",null,null);
			}

			@Override
			public void onSuccess(String msg, Object para) {
				try {
					JSONObject response = new JSONObject(msg);
					// Code 0 means success; any other code shows the server's msg text.
					if (response.optInt("code") == 0) {
						dealerData = response.optJSONObject("data");
						dealerName = dealerData.optString("name", ""); // 名称
						nameText.setText(dealerName);
						addressText.setText(dealerData.optString("addr", "")); // 地址
						businessTimeText.setText(dealerData.optString("working_time", "")); // 营业时间
						phone = dealerData.optString("phone", "");

						// A missing is_favorite reads as false, showing the empty star.
						isFavorite = dealerData.optBoolean("is_favorite"); // 是否收藏
						if (isFavorite)
							collectImage.setImageResource(R.mipmap.star_3x); // 已收藏
						else
							collectImage.setImageResource(R.mipmap.collect_n_3x); // 没收藏

						// 经销商距离
						if (userLongitude == 0.0 || userLatitude == 0.0) {
							distanceText.setText("-");
							DialogUtils.showMessage(activity,null,"定位失败！",null,null);
						} else
							distanceText.setText(dealerData.optString("distance", "-"));

						// location holds [longitude, latitude] and missing entries fall back to
						// 0.0; if the array itself is absent the next line throws and the catch
						// below reports it.
						JSONArray location = dealerData.optJSONArray("location");
						dealerLongitude = location.optDouble(0, 0.0); // 经度
						dealerLatitude = location.optDouble(1, 0.0); // 纬度
						addDealerMarker(); // 显示经销商经纬度坐标
						// 设置经销商相应服务
						int j=0;
						if (dealerData.optBoolean("broadcast", false)) { // 维修直播
							showServiceItem(j, 3);
							j++;
						}
						if (dealerData.optBoolean("pickup", false)) { // 上门取送车
							showServiceItem(j, 2);
							j++;
						}
						if (dealerData.optBoolean("mobile_payment", false)) { // 手机支付
							showServiceItem(j, 1);
							j++;
						}
						if (dealerData.optBoolean("workshop", false)) { // 透明维修
							showServiceItem(j, 0);
							j++;
						}
						// With no service enabled, the no-service label is shown instead.
						if (j==0)
							((TextView) findViewById(R.id.nolllservice)).setVisibility(View.VISIBLE);
					} else {
						String errMsg = response.optString("msg");
						if (showError)
							DialogUtils.showMessage(DealerMainActivity.this, getString(R.string.reminderr), errMsg, null, null);
					}
				} catch (Exception e) {
					// Parse errors, including a missing data object, end here and show the
					// exception text only when showError is set.
					if (showError)
						DialogUtils.showMessage(DealerMainActivity.this, getString(R.string.reminderr), e.toString(), null, null);
				}
			}
		}, this,null, false,msg).execute("https://api.carservice.example/cs2Api/app/dealers/" + dealerId
				+ "?user_id=" + userInfo.optInt("_id") + "&brand_id=2"
				+ "&location=[" + (userLongitude = CustomApplication.getLongitude()) + "," + (userLatitude = CustomApplication.getLatitude()) + "]");
	}

	/* 添加经销商位置坐标 */
	private void addDealerMarker() {
		// LatLng takes latitude first, the reverse of the server's array order.
		LatLng dLngObj = new LatLng(dealerLatitude, dealerLongitude);

		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.address_j_3x);
		MarkerOptions options = new MarkerOptions().position(dLngObj).icon(bitmapDescriptor);
		// Each call adds a new overlay; here it runs once per successful load.
		baiduMap.addOverlay(options);
		moveMapTo(dLngObj);
	}

	/* 检查打电话用的权限是否开启 */
	private void checkCallPermission() {
		// Below API 23 the permission is granted at install time, so the call starts directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // >=6.0
			if (ActivityCompat.checkSelfPermission(DealerMainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) { // 没有打电话用的权限
				// Request code 100 must match the case in onRequestPermissionsResult, which starts
				// the call if the permission is granted.
				ActivityCompat.requestPermissions(DealerMainActivity.this, new String[] { Manifest.permission.CALL_PHONE }, 100);
			} else { // 已有打电话用的权限
				callDealer();
			}
		} else { // <=5.1
			callDealer(); // 调用拨打电话的方法
		}
	}

	/* 拨打经销商电话（调起电话） */
	private void callDealer() {
		Intent intent = new Intent();
		// ACTION_CALL dials at once rather than opening the dialer, which is why CALL_PHONE is
		// checked first.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:"+phone));
		startActivity(intent);
	}

	/* 切换收藏状态 */
	private void toggleFavorite() {
		// The body comes from getPara, built from isFavorite before the request. The local flag
		// and icon flip only on a code 0 reply, so a failure keeps the previous state.
		new RequestTask(new RequestTask.PostCallback() {
			@Override
			public void onFailure(int errType, Object pa) {
				DialogUtils.showMessage(DealerMainActivity.this, getString(R.string.reminderr),"无法连接网络，请稍后重试！",null,null);
			}

			@Override
			public void onSuccess(String msg, Object para) {
				try {
					JSONObject response = new JSONObject(msg);
					if (response.optInt("code") == 0) {
						response.optJSONObject("data");
						// Branches on the state before the toggle: true means the request just
						// removed the favorite.
						if (isFavorite) { // true,切换为未收藏状态
							isFavorite = false;
							collectImage.setImageResource(R.mipmap.collect_n_3x); // 没收藏
							HashMap<String, String> value = new HashMap<String, String>();
							value.put("dealer_id", String.valueOf(dealerId));
							value.put("user_id", userInfo.optString("_id"));
							// The analytics event carries the dealer and user ids; the user id is
							// a string here but an int in the request body.
							MobclickAgent.onEvent(DealerMainActivity.this, "dealer_cancelcollect", value);
						} else { // false,切换为收藏状态
							isFavorite = true;
							collectImage.setImageResource(R.mipmap.star_3x); // 已收藏
							HashMap<String, String> value = new HashMap<String, String>();
							value.put("dealer_id", String.valueOf(dealerId));
							value.put("user_id", userInfo.optString("_id"));
							MobclickAgent.onEvent(DealerMainActivity.this, "collect_shopping", value);
						}
					} else {
						String errMsg = response.optString("msg");
						DialogUtils.showMessage(DealerMainActivity.this, getString(R.string.reminderr), errMsg, null, null);
					}
				} catch (Exception e) {
					DialogUtils.showMessage(DealerMainActivity.this, getString(R.string.reminderr), e.toString(), null, null);
				}
			}
		},this,null,getString(R.string.waitingmsg),false, true).execute("https://api.carservice.example/cs2Api/app/dealer_favorites?brand_id=2", getPara().toString());
	}

	/* 导航 */
	private void navigate() {
		// Installed apps are scanned again on every tap, so an app installed while this screen is
		// open is picked up.
		loadInstalledMapApps(activity);
		if (mapApps.size() == 0) {
			DialogUtils.showMessage(activity,null,"请先安装\n高德地图或百度地图",null,null);
		} else {
			showNavMapPopup(); // 显示地图选择popup
		}
	}

	/* 跳转到百度地图 */
	private void openBaiduMap() {
		Intent intent = new Intent();
		// Passes the dealer's coordinates unconverted, as latitude,longitude.
		intent.setData(Uri.parse("baidumap://map/geocoder?location=" + dealerLatitude + "," + dealerLongitude));
		startActivity(intent);
	}

	/* 跳转到高德地图 */
	private void openAmap() {
		// 将百度坐标转换为高德坐标
		LatLng temp = DialogUtils.toAmapLatLng(new LatLng(dealerLatitude, dealerLongitude));
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		// The origin is the application's current position and the destination is the converted
		// dealer point. The dealer name is URI-encoded so that spaces or CJK characters stay
		// inside one parameter.
		intent.setData(Uri.parse("androidamap://route?sourceApplication=amap&slat=" + CustomApplication.getLatitude() + "&slon=" + CustomApplication.getLongitude() + "&dlat=" + temp.latitude + "&dlon=" + temp.longitude + "&dname=" + Uri.encode(dealerName) + "&dev=0&t=2"));
		startActivity(intent);
	}

	/* 地图选择popup */
	private void showNavMapPopup() {
		// 获取显示在屏幕上的view
		View contentView = getLayoutInflater().inflate(R.layout.pop_nav_map, null);
		TextView cancelText = ((TextView) contentView.findViewById(R.id.tv_pop_cancel)); // 取消按钮
		ListView mapListView = ((ListView) contentView.findViewById(R.id.listView_nav_map)); // 导航应用列表

		// 创建宽度充满屏幕、高度自适应内容的PopWindow
		final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setFocusable(true); // 获取焦点
		popup.setOutsideTouchable(true); // 点击外部区域,dismiss
		popup.setAnimationStyle(R.style.popup_window_anim_bottom); // 设置popupWindow显示和消失动画
		// The window stays dimmed until the dismiss listener below restores alpha to 1; cancel,
		// item tap and outside touch all end in a dismiss.
		setWindowAlpha(0.3f); // 背景变暗
		popup.update();
		popup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);

		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});

		mapListView.setAdapter(new NavMapAdapter());
		mapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position matches mapApps because NavMapAdapter renders the same list in order.
				String item = mapApps.get(position);
				if ("高德地图".equals(item)) {
					openAmap();
				} else if ("百度地图".equals(item)) {
					openBaiduMap();
				}
				popup.dismiss();
			}
		});

		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// From the favorites list, a result is set only when the dealer is no longer a favorite;
		// otherwise none is set and the caller gets the default cancelled result.
		if ("fav".equals(pageType)) { // 从收藏列表进来，若已更新收藏与否状态，返回键退出时根据是否收藏在列表中添加或删除此经销商信息
			if (!isFavorite) { // false,已收藏状态切换为未收藏状态
				Intent intent = new Intent();
				intent.putExtra("del_id", dealerId);
				setResult(RESULT_OK, intent);
			}
		} else if ("query".equals(pageType)) { // 查询列表过来的
			Intent intent = new Intent();
			intent.putExtra("del_id", dealerId);
			intent.putExtra("fav_flag", isFavorite);
			setResult(RESULT_OK, intent);
		}
		// The result is set before this call finishes the activity.
		super.onBackPressed();
	}

	/* 收藏请求参数 */
	private JSONObject getPara() {
		// favorite is the inverse of the current state: with isFavorite true the body asks to
		// remove, otherwise to add.
		JSONObject para = new JSONObject();
		try {
			if (isFavorite) {
				para.put("favorite", false);
			} else {
				para.put("favorite", true);
			}
			para.put("user_id", userInfo.optInt("_id"));
			para.put("dealer_id", dealerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return para;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back: // 返回键
			// Same result rules as onBackPressed, applied before finish so that the caller
			// receives them.
			if ("fav".equals(pageType)) { // 从收藏列表进来，若已更新收藏与否状态，返回键退出时根据是否收藏在列表中添加或删除此经销商信息
				if (!isFavorite) { // false,已收藏状态切换为未收藏状态
					Intent intent = new Intent();
					intent.putExtra("del_id", dealerId);
					setResult(RESULT_OK, intent);
				}
			}else if ("query".equals(pageType)){//查询列表过来的
				Intent intent = new Intent();
				intent.putExtra("del_id", dealerId);
				intent.putExtra("fav_flag", isFavorite);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.btn_commit: // 申请预约按钮
			// Booking goes ahead only when checkLogin returns true.
			if (LoginChecker.checkLogin(activity)) {
				if (dealerData != null) {
					Intent i = new Intent(activity, ResMainActivity.class);
					// Forwards the whole dealer record as loaded, as a JSON string, together with
					// type 3.
					i.putExtra("type", 3);
					i.putExtra("data", dealerData.toString());
					startActivity(i);
				} else {
					DialogUtils.showMessage(this,null,"无经销商数据",null,null);
				}
			}
			break;
		case R.id.iv_dealer_call: // 电话
			if (phone != null && !"".equals(phone)) {
				// Dialing starts only from the confirming action, which runs the permission check.
				DialogUtils.showConfirm(activity, null, phone, "取消", "拨打", new Runnable() {
					@Override
					public void run() {
					}
				}, new Runnable() {
					@Override
					public void run() {
						checkCallPermission(); // 检查打电话的权限，成功即弹出打电话对话框
					}
				});
			} else {
				DialogUtils.showMessage(this,null,"无该经销商联系信息",null,null);
			}
			break;
		case R.id.iv_dealer_collect: // 收藏
			toggleFavorite();
			break;
		case R.id.tv_navigation: // 导航
			navigate();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized with the application context before the layout that holds the
		// map view is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_dealer_main);

		activity = this;
		// userInfo must be set before loadDealerInfo, whose URL reads its _id.
		userInfo = CustomApplication.getCurUser();
		initViews();

		// A missing extra gives id 0, which is still requested.
		dealerId = this.getIntent().getIntExtra("dealer_id", 0);
		pageType = this.getIntent().getStringExtra("type"); // 页面来源

		// Runs after initViews because the response callback writes into the bound views.
		loadDealerInfo(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwards destruction to the map view, then drops the reference.
		mapView.onDestroy();
		mapView=null;
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Matches the request code used in checkCallPermission.
		case 100:
			// 请求被中断时结果数组为空
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callDealer();
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.s_latlng_to_address_failed), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 导航地图适配器
	 */
	private class NavMapAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One row per detected app.
			return mapApps.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the label; the click handler reads mapApps
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = convertView;
			// Recycled rows reuse the holder from their tag instead of looking up the label again.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_nav_map, parent, false);
				holder = new ViewHolder();
				holder.label = (TextView) view.findViewById(R.id.tv_nav_map);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.label.setText(mapApps.get(position));
			return view;
		}

		/**
		 * 列表项视图缓存
		 */
		private class ViewHolder {
			TextView label;
		}
	}
}
