/*
 * Lets the user place a roadside-rescue request for one of their cars, now or at a chosen time, at
 * a point picked on a Baidu map, and then follows that order until it ends. onCreate loads the car
 * list, sets up the map and location permission, and fetches the latest order; with no open order,
 * resetState shows the location picker, and otherwise a 60-second Timer posts message 2 to the
 * handler, which calls queryOrderStatus. queryOrderStatus maps orderState, taskState and flowId to
 * one of the show...State panels, each of which first calls hideAllPanels. The target latitude,
 * longitude and address fields carry the rescue point between location fixes, map drags, the
 * picker result, the request body and the panels, and the static locationFixed flag freezes that
 * point once an order is in service. Phone calls, location and calendar events each sit behind
 * runtime permission requests, which resume in onRequestPermissionsResult under request codes 300,
 * 100 and 200.
 */
package com.bellatra.landroverchina.rescue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.my.MyHistoryRescueActivity;
import com.bellatra.landroverchina.view.PickerDialog;
import com.bellatra.landroverchina.view.StarBar;
import com.bellatra.landroverchina.view.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so a single onClick switch can handle every clickable view that
 * bindViews registers with this.
 */
public class RescueMainActivity extends BaseActivity implements View.OnClickListener {

    // 地图相关
    private BaiduMap baiduMap;
    /**
     * The map lifecycle is forwarded in onResume, onPause and onDestroy, and onDestroy sets this
     * field to null.
     */
    private MapView mapView;
    /**
     * pinIcon marks the rescue target, and repairIcon or towIcon is used for the rescue car marker.
     */
    private BitmapDescriptor pinIcon;           // 我的位置, 中心标记
    private BitmapDescriptor repairIcon;        // 路修车辆
    private BitmapDescriptor towIcon;           // 拖车车辆
    // 控件绑定
    private RelativeLayout mapContainer;
    private LinearLayout popLocationLayout;     // 位置选择浮层
    private ImageView centerMark;               // 地图中心点标记
    private ImageView locationStatusIcon;       // 位置标记状态图标
    private TextView locationStatusText;        // 位置标记状态
    private RotateAnimation locateAnimation;    // 定位状态图标旋转动画
    private TextView myLocationText;            // 显示位置文本
    private SwitchButton timeSwitch;            // 时间开关
    private TextView nowText;                   // 现在选项
    private TextView reservationText;           // 预约选项
    LinearLayout myPositionLayout;              // 我的位置定位
    private Button askRescueButton;             // 呼叫救援
    private TextView locationChangeText;        // 更换地点
    private RelativeLayout selectCarLayout;     // 车辆选择浮层
    private RelativeLayout waitRescueCarLayout; // 待救援车辆
    private TextView waitRescueCarText;         // 待救援车辆文本
    private ImageView carMoreIcon;              // 车辆多余一辆时显示的箭头

    private LinearLayout sendingPopLayout;      // 正在派送浮层
    private TextView sendingOddText;            // 正在派送救援编号
    private TextView sendingToastText;          // 正在派送救援Toast
    private TextView sendingCarInfoText;        // 正在派送车辆信息
    private TextView sendingCancelText;         // 正在派送取消申请
    private ImageView sendingTelephoneIcon;     // 正在派送救援电话
    private TextView sendingAddressText;        // 派送地点
    private TextView sendingTimeText;           // 时间

    private TextView rescueIngToastText;        // 救援进行中的提示（预计到达时间）

    private LinearLayout comingPopLayout;       // 即将到达浮层
    private TextView comingOddText;             // 即将到达救援编号
    private TextView comingCarInfoText;         // 即将到达救援车辆信息
    private TextView comingCancelText;          // 即将到达取消申请
    private TextView comingStatusText;          // 即将到达救援状态
    private TextView comingStatusSubText;       // 即将到达救援状态子信息
    private TextView comingWayText;             // 即将到达救援方式
    private TextView comingPlateText;           // 即将到达车牌号
    private TextView comingLinkmanText;         // 即将到达联系人信息
    private TextView comingLocationText;        // 即将到达地点
    private TextView comingTurnLocationText;    // 目的地址或下单时间

    private LinearLayout commentPopLayout;      // 评价浮层
    private TextView commentCommitText;         // 评价提交评价
    private TextView commentOddText;            // 评价救援编号
    private TextView commentToastText;          // 评价Toast
    private TextView commentToastSubText;       // 评价Toast子信息
    private LinearLayout commentLayout;         // 评价部分
    private LinearLayout commentNoTotalLayout;  // 没总评部分
    private StarBar totalStarBar;               // 总评
    private StarBar callCenterStarBar;          // 呼叫中心
    private StarBar arriveTimeStarBar;          // 到达时间
    private StarBar sceneServiceStarBar;        // 现场服务

    private LinearLayout receivedPopLayout;     // 救援已接收
    private TextView receivedOddText;           // 救援编号
    private TextView receivedCarInfoText;       // 车辆信息
    private TextView receivedCancelText;        // 取消申请
    private TextView receivedAddressText;       // 救援地址
    private TextView receivedTimeText;          // 救援时间
    private TextView receivedAddCalendarText;   // 添加到日历

    // 成员变量
    private static double currentLongitude = 0;        // 当前经度
    /**
     * Static, so the last location fix outlives a single activity instance; a value of 0 in either
     * coordinate means no usable fix, and updateLocation returns early in that case.
     */
    private static double currentLatitude = 0;         // 当前纬度
    private static String currentCity = null;          // 当前城市
    private static String currentAddress = null;       // 当前地址

    /**
     * Rescue point, written by updateLocation, by the map-drag finish callback, by
     * onActivityResult and by each order query; the call-rescue button refuses to send while
     * either coordinate is 0.
     */
    private double targetLongitude = 0;         // 救援位置经度
    private double targetLatitude = 0;          // 救援位置纬度
    /**
     * Static like the current-location fields; it is sent as "address" in the request body and
     * shown in every state panel.
     */
    private static String targetAddress = null; // 救援位置地址
    /**
     * Set back to true by the locate icon and by resetState; updateLocation clears it only once a
     * non-null address has arrived, so until then every fix moves the target again.
     */
    private boolean followLocation = true;      // 是否根据定位结果更新救援位置
    /**
     * Set to true whenever queryOrderStatus shows an order panel; while true, LocationReceiver
     * ignores fixes and the map status listener stops moving the target. Only resetState clears
     * it.
     */
    private static boolean locationFixed = false;   // 服务状态已开始，不再变化位置

    private GeoCoder geoCoder = null;           // 地址反地理编码对象
    private LocationClient locationClient = null;
    /**
     * Kept while the CALL_PHONE request (code 300) is pending, so that the result handler can
     * place the same call.
     */
    private String pendingPhone;                // 待授权后拨打的电话
    private JSONArray carList = null;           // 车辆列表
    /**
     * Read by requestRescue for the model, VIN and plate, and by CarListAdapter to mark the
     * selected row.
     */
    private JSONObject selectedCar;             // 选中的车辆，默认取carList第一个

    /**
     * Built by showTimePicker in the form "yyyy-MM-dd HH:mm:ss", or copied from the server by
     * showReceivedState; the calendar code parses it with that same pattern.
     */
    private String appointTime;                 // 预约时间

    /**
     * Set by a successful requestRescue or by loadRecords, and placed into the query and cancel
     * URLs and into each panel's order number text.
     */
    private String orderCode = null;            // 订单号
    private String orderState = "";
    /**
     * queryOrderStatus treats flowId 1 as road repair, 2 as towing and 4 as online resolution; any
     * other value gets the towing-style panel with an empty way label.
     */
    private int flowId = 0;
    /**
     * Parsed from the string "taskState"; within orderState 20015, the values 30000, 31001 and
     * 31002 mean en route and the range 32001 to 38001 means arrived.
     */
    private int taskState = 0;
    private JSONObject orderDetail;             // 订单详情

    private boolean firstQuery = true;          // 是否首次查询订单状态，若是且救援已结束，则重置为初始状态

    /**
     * Message 1 reveals the support phone icon and message 2 runs queryOrderStatus, so Timer
     * threads reach the UI only through this handler.
     */
    private Handler handler;
    /**
     * At most one poll timer exists, because both places that create it check for null first;
     * resetState, onDestroy and the cancelled-order branch cancel it and set it to null.
     */
    private Timer pollTimer = null;
    /**
     * Formatted creation time, shown in the sending panel and beside the time icon in the repair
     * and finish panels.
     */
    private String createdTime = null;

    /**
     * Indices 1, 2 and 4 hold the same labels that queryOrderStatus passes for flowId 1, 2 and 4.
     */
    String[] stateLabels = new String[]{"", "安排路修", "安排拖车", "", "在线解决", ""};
    /**
     * Set to true only by a successful requestRescue in this instance; showSendingState then
     * delays the phone icon by a minute instead of showing it at once.
     */
    boolean hasOrder = false;

    /**
     * Alias for this, used as the context inside anonymous callbacks.
     */
    Activity activity;

    /**
     * Every view registered in bindViews routes here by id; ids that have no case fall through and
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_title_look_record:
                // 我的救援记录
                startActivity(new Intent(this, MyHistoryRescueActivity.class));
                break;
            // All three cancel buttons share one confirm dialog: the first Runnable, behind the
            // dismiss button, does nothing, and the second sends the cancel request.
            case R.id.tv_sending_cancel_apply: // 正在派送取消申请
            case R.id.tv_coming_cancel_apply:  // 即将到达取消申请
            case R.id.tv_res_cancel_apply:      // 救援已接收-取消救援
                DialogUtils.showConfirm(activity, activity.getString(R.string.remindok), "是否确认取消", "取消", "确定", new Runnable() {
                    @Override
                    public void run() {

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        cancelRescue();
                    }
                });
                break;
            // All three phone icons show the same number in a confirm dialog; callPhone may ask
            // for the permission before it dials.
            case R.id.iv_sending_telephone:
            case R.id.ivs_sending_telephone:
            case R.id.iv_sending_telephone_ing:
                // 拨打客服电话
                DialogUtils.showConfirm(activity, null, "4000000000", "取消", "拨打", new Runnable() {
                    @Override
                    public void run() {

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        callPhone("4000000000");
                    }
                });
                break;
            case R.id.tv_coming_car_info: // 即将到达救援车辆信息
            case R.id.tv_sending_car_info: // 正在派送车辆信息
            case R.id.tv_res_car_info: // 救援已接收 - 车辆信息
                // 跳转救援车辆信息界面
                Intent carInfoIntent = new Intent(this, RescueCarInfoActivity.class);
                carInfoIntent.putExtra("order_obj", orderDetail.toString());
                startActivity(carInfoIntent);
                break;
            case R.id.rtl_wait_rescue_car:
                showCarPopup();
                break;
            // Turns following back on and restarts the location client, so the next fix that
            // carries an address overwrites the rescue point.
            case R.id.imageding:
                followLocation = true;
                baiduMap.setMyLocationEnabled(true);
                startLocation();
                break;
            case R.id.tv_location_change:
                // Request code 1 is the one that onActivityResult reads the chosen place back
                // from.
                Intent i = new Intent(activity, RescueLocationActivity.class);
                startActivityForResult(i, 1);
                break;
            case R.id.btn_ask_rescue:
                // A checked switch means an appointment: the request is sent only after a time is
                // picked. Unchecked sends it at once with no appointTime.
                boolean appoint = timeSwitch.isChecked();
                if (targetLongitude == 0 || targetLatitude == 0) {
                    DialogUtils.showMessage(activity, getString(R.string.reminderr), "定位失败，请手动选择地址。", null, null);
                    return;
                }
                if (appoint) {
                    // 选择预约时间
                    showTimePicker();
                } else {
                    requestRescue(null);
                }
                break;
            // Adds the received order's appointment time to the device calendar, asking for the
            // calendar permissions first when they are missing.
            case R.id.tv_res_add_calendar:
                checkCalendarPermission();
                break;
        }
    }

    private void checkCalendarPermission() {
        // From API 23 both READ_CALENDAR and WRITE_CALENDAR must already be granted; otherwise
        // request code 200 is raised and the event is added from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCalenderPermission1 = ActivityCompat.checkSelfPermission(RescueMainActivity.this,
                    Manifest.permission.READ_CALENDAR);
            int hasCalenderPermission2 = ActivityCompat.checkSelfPermission(RescueMainActivity.this,
                    Manifest.permission.WRITE_CALENDAR);
            if (hasCalenderPermission1 != PackageManager.PERMISSION_GRANTED || hasCalenderPermission2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(RescueMainActivity.this,
                        new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 200);
            } else {
                // The appointTime field is set by showTimePicker and by showReceivedState, which
                // stores the time it shows. The parse pattern matches the
                // format built in showTimePicker.
                addCalendarEvent(this, "示例品牌", "救援预约", DialogUtils.parseTime(appointTime, "yyyy-MM-dd HH:mm:ss"));
            }
        } else {
            // Below API 23 the permissions come with installation, so the event is added directly.
            addCalendarEvent(this, "示例品牌", "救援预约", DialogUtils.parseTime(appointTime, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SDKInitializer.initialize runs before setContentView because the layout inflates a Baidu
        // MapView.
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        geoCoder = GeoCoder.newInstance();
        activity = this;
        setContentView(R.layout.activity_rescue_main);
        // Views must be bound before the car list code below writes to carMoreIcon and
        // waitRescueCarText.
        bindViews();
        // 车辆列表
        carList = CustomApplication.getItemList();
        // With no cars, the alert's Runnable closes the screen, but the map setup and order lookup
        // below still run in the meantime.
        if (carList.length() == 0) {
            // 当前用户尚未添加车辆
            DialogUtils.showAlert(activity, null, "请先添加车辆", new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else {
            // The arrow appears only when there is more than one car to choose from in
            // showCarPopup.
            if (carList.length() > 1) {
                carMoreIcon.setVisibility(View.VISIBLE);
            } else {
                carMoreIcon.setVisibility(View.GONE);
            }
            // 强制设置默认车辆为第一辆车
            try {
                // The first car is preselected; its plate replaces the layout's default text only
                // when it is non-empty.
                selectedCar = carList.getJSONObject(0);
                String plate = selectedCar.optString("plate_no", "");
                if (plate != null && !"".equals(plate)) {
                    waitRescueCarText.setText(plate);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 地图相关初始化
        initMap();

        // The handler must exist before loadRecords, whose success path starts a timer that posts
        // to it immediately.
        initHandler();

        loadRecords();
    }

    @Override
    protected void onDestroy() {
        // Stopping the location client and the poll timer keeps their callbacks from reaching this
        // activity after it is destroyed.
        super.onDestroy();
        mapView.onDestroy();
        mapView = null;
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void onPause() {
        // Baidu's MapView has to receive the activity's pause and resume calls itself.
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 展示拖车抵达状态
     * @param targetLat     救援车辆纬度
     * @param targetLon     救援车辆经度
     * @param turnLocation  目的地址
     * @param avatar        司机头像
     * @param driverPhone   司机电话
     * @param plate         车牌
     * @param way           救援方式
     */
    private void showTowArrivedState(double targetLat, double targetLon, String turnLocation, String avatar,
                                     String driverPhone, String plate, String way) {
        // Repaints from scratch: hides every panel and removes all map overlays before adding this
        // state's markers.
        hideAllPanels();
        baiduMap.clear();
        // A car position counts only when either coordinate exceeds 0.1, so a missing position,
        // which optDouble defaults to 0, falls to the else branch and just centers on the rescue
        // point.
        if (targetLat > 0.1 || targetLon > 0.1) {
            addMyLocationMarker(false);
            addCarMarker(targetLat, targetLon, way, false);
            // After 500 ms, zooms so that both the rescue point and the car are visible.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    latLngs.add(new LatLng(targetLatitude, targetLongitude));
                    latLngs.add(new LatLng(targetLat, targetLon));
                    zoomToFit(latLngs);
                }
            }, 500);
        } else {
            addMyLocationMarker(true);
        }
        // 救援服务浮动栏
        comingPopLayout.setVisibility(View.VISIBLE);
        comingStatusText.setText(getString(R.string.s_rescue_arrived_toast));
        comingStatusSubText.setText(getString(R.string.s_rescue_arrived_toast_sub));
        // 订单编号
        comingOddText.setText(getString(R.string.s_rescue_odd_tag) + orderCode);
        // 救援方式
        comingWayText.setText(way);
        // 车牌
        comingPlateText.setText(plate);
        // 联系人信息
        comingLinkmanText.setText("救援人员");
        // 联系人图标
        comingLinkmanText.setCompoundDrawables(null, null, null, null);
        // 地点
        comingLocationText.setText(targetAddress);
        // The towing and arrival variants put a direction icon next to the destination address,
        // while the repair variants put a time icon next to createdTime.
        Drawable dra = getResources().getDrawable(R.mipmap.direction_j_3x);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        comingTurnLocationText.setCompoundDrawables(dra, null, null, null);
        comingTurnLocationText.setText(turnLocation);
    }

    /**
     * 转移地图中心到当前救援位置
     * @param position
     */
    private void moveMapTo(final LatLng position) {
        // 500毫秒后执行转移
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Centers on the targetLatitude and targetLongitude values held when the Runnable
                // runs, at zoom 16, 500 ms after the call.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder()
                                .target(new LatLng(targetLatitude, targetLongitude))
                                .zoom(16).build());
                baiduMap.animateMapStatus(mapStatusUpdate);
            }
        }, 500);
    }

    /**
     * 设置窗口透明度
     * @param alpha
     */
    private void setWindowAlpha(float alpha) {
        // Dims the whole window: showCarPopup passes 0.3 while its popup is open, and the popup's
        // dismiss listener restores 1.0.
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        windowManager.alpha = alpha;
        getWindow().setAttributes(windowManager);
    }

    /**
     * 在救援位置添加位置气泡
     * @param toCenter      移动地图到中心点
     */
    private void addMyLocationMarker(boolean toCenter) {
        // 定义Maker坐标点
        final LatLng ll = new LatLng(targetLatitude, targetLongitude);
        // The pin always marks the stored rescue point, which is why each caller sets the target
        // fields before calling this.
        MarkerOptions option = new MarkerOptions().position(ll).icon(pinIcon);
        baiduMap.addOverlay(option);
        if (toCenter) {
            // 转移地图中心坐标到指定坐标点
            moveMapTo(ll);
        }
    }

    /**
     * 添加车辆定位气泡，车辆坐标相关
     * @param toCenter      移动地图到中心点
     */
    private void addCarMarker(double lat, double lon, String way, boolean toCenter) {
        // 定义Maker坐标点
        final LatLng ll = new LatLng(lat, lon);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(ll)
                .icon("安排拖车".equals(way) ? towIcon : repairIcon);
        // The marker above uses towIcon only when way equals the towing label; every other way,
        // including "", gets repairIcon.
        baiduMap.addOverlay(option);
        if (toCenter) {
            // 转移地图中心坐标到指定坐标点
            moveMapTo(ll);
        }
    }

    /**
     * 展示路修前往中状态
     * @param targetLat     救援车辆纬度
     * @param targetLon     救援车辆经度
     * @param turnLocation  目的地址
     * @param avatar        司机头像
     * @param driverPhone   司机电话
     * @param plate         车牌
     * @param way           救援方式
     * @param lastKm        剩余距离
     * @param arriveTime    预计到达时间
     */
    private void showComingState(double targetLat, double targetLon, String turnLocation, String avatar,
                                 String driverPhone, String plate, String way, String lastKm,
                                 String arriveTime) {
        // Same layout as the arrival state, plus the estimated arrival toast and the "coming"
        // status strings.
        hideAllPanels();
        baiduMap.clear();
        // 救援服务浮动栏
        comingPopLayout.setVisibility(View.VISIBLE);
        // hideAllPanels has just hidden the toast, so it appears again only when the server sent a
        // non-empty arriveTime.
        if (arriveTime != null && !"".equals(arriveTime)) {
            rescueIngToastText.setVisibility(View.VISIBLE);
            rescueIngToastText.setText("预计到达时间：" + arriveTime);
        } else {
            rescueIngToastText.setVisibility(View.GONE);
        }
        // 救援状态
        comingStatusText.setText(getString(R.string.s_rescue_coming_toast));
        comingStatusSubText.setText(getString(R.string.s_rescue_coming_toast_sub));
        // Either coordinate above 0.1 means a car position was sent: both markers are placed and
        // the map is fitted to them. Otherwise the map centers on the rescue point only.
        if (targetLat > 0.1 || targetLon > 0.1) {
            addMyLocationMarker(false);
            addCarMarker(targetLat, targetLon, way, false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    latLngs.add(new LatLng(targetLatitude, targetLongitude));
                    latLngs.add(new LatLng(targetLat, targetLon));
                    zoomToFit(latLngs);
                }
            }, 500);
        } else {
            addMyLocationMarker(true);
        }
        // 订单编号
        comingOddText.setText(getString(R.string.s_rescue_odd_tag) + orderCode);
        // 救援方式
        comingWayText.setText(way);
        // 车牌
        comingPlateText.setText(plate);
        // 联系人信息
        comingLinkmanText.setText("救援人员");
        // 联系人图标
        comingLinkmanText.setCompoundDrawables(null, null, null, null);
        // 地点
        comingLocationText.setText(targetAddress);
        // Repair variant: time icon together with the order creation time.
        Drawable dra = getResources().getDrawable(R.mipmap.time_j_3x);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        comingTurnLocationText.setCompoundDrawables(dra, null, null, null);
        comingTurnLocationText.setText(createdTime);
    }

    /**
     * 展示拖车前往中状态
     * @param targetLat     救援车辆纬度
     * @param targetLon     救援车辆经度
     * @param turnLocation  目的地址
     * @param avatar        司机头像
     * @param driverPhone   司机电话
     * @param plate         车牌
     * @param way           救援方式
     * @param lastKm        剩余距离
     * @param arriveTime    预计到达时间
     */
    private void showTowComingState(double targetLat, double targetLon, String turnLocation, String avatar,
                                    String driverPhone, String plate, String way, String lastKm,
                                    String arriveTime) {
        // Towing twin of showComingState; it differs only in the icon and text of the last row.
        hideAllPanels();
        baiduMap.clear();
        // 救援服务浮动栏
        comingPopLayout.setVisibility(View.VISIBLE);
        if (arriveTime != null && !"".equals(arriveTime)) {
            rescueIngToastText.setVisibility(View.VISIBLE);
            rescueIngToastText.setText("预计到达时间：" + arriveTime);
        } else {
            rescueIngToastText.setVisibility(View.GONE);
        }
        // 救援状态
        comingStatusText.setText(getString(R.string.s_rescue_coming_toast));
        comingStatusSubText.setText(getString(R.string.s_rescue_coming_toast_sub));
        // Same 0.1 threshold as the other panels for deciding that the car position is present.
        if (targetLat > 0.1 || targetLon > 0.1) {
            addMyLocationMarker(false);
            addCarMarker(targetLat, targetLon, way, false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    latLngs.add(new LatLng(targetLatitude, targetLongitude));
                    latLngs.add(new LatLng(targetLat, targetLon));
                    zoomToFit(latLngs);
                }
            }, 500);
        } else {
            addMyLocationMarker(true);
        }
        // 订单编号
        comingOddText.setText(getString(R.string.s_rescue_odd_tag) + orderCode);
        // 救援方式
        comingWayText.setText(way);
        // 车牌
        comingPlateText.setText(plate);
        // 联系人信息
        comingLinkmanText.setText("救援人员");
        // 联系人图标
        comingLinkmanText.setCompoundDrawables(null, null, null, null);
        // 地点
        comingLocationText.setText(targetAddress);
        // Towing variant: direction icon together with the destination address from desAddress.
        Drawable dra = getResources().getDrawable(R.mipmap.direction_j_3x);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        comingTurnLocationText.setCompoundDrawables(dra, null, null, null);
        comingTurnLocationText.setText(turnLocation);
    }

    /**
     * 展示路修抵达状态
     * @param targetLat     救援车辆纬度
     * @param targetLon     救援车辆经度
     * @param turnLocation  目的地址
     * @param avatar        司机头像
     * @param driverPhone   司机电话
     * @param plate         车牌
     * @param way           救援方式
     */
    private void showArrivedState(double targetLat, double targetLon, String turnLocation, String avatar,
                                  String driverPhone, String plate, String way) {
        // Repair arrival panel, with the arrived status strings and the creation time in the last
        // row.
        hideAllPanels();
        baiduMap.clear();
        // A car position above the 0.1 threshold shows both markers and fits the map to them;
        // otherwise only the rescue pin is shown, centered.
        if (targetLat > 0.1 || targetLon > 0.1) {
            addMyLocationMarker(false);
            addCarMarker(targetLat, targetLon, way, false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    latLngs.add(new LatLng(targetLatitude, targetLongitude));
                    latLngs.add(new LatLng(targetLat, targetLon));
                    zoomToFit(latLngs);
                }
            }, 500);
        } else {
            addMyLocationMarker(true);
        }
        // 救援服务浮动栏
        comingPopLayout.setVisibility(View.VISIBLE);
        comingStatusText.setText(getString(R.string.s_rescue_arrived_toast));
        comingStatusSubText.setText(getString(R.string.s_rescue_arrived_toast_sub));
        // 订单编号
        comingOddText.setText(getString(R.string.s_rescue_odd_tag) + orderCode);
        // 救援方式
        comingWayText.setText(way);
        // 车牌
        comingPlateText.setText(plate);
        // 联系人信息
        comingLinkmanText.setText("救援人员");
        // 联系人图标
        comingLinkmanText.setCompoundDrawables(null, null, null, null);
        // 地点
        comingLocationText.setText(targetAddress);
        // Time icon and createdTime, as in the other repair panels.
        Drawable dra = getResources().getDrawable(R.mipmap.time_j_3x);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        comingTurnLocationText.setCompoundDrawables(dra, null, null, null);
        comingTurnLocationText.setText(createdTime);
    }

    /**
     * 展示救援完成状态（路修、在线解决）
     * @param targetLat     救援车辆纬度
     * @param targetLon     救援车辆经度
     * @param turnLocation  目的地址
     * @param avatar        司机头像
     * @param driverPhone   司机电话
     * @param plate         车牌
     * @param way           救援方式
     */
    private void showFinishState(double targetLat, double targetLon, String turnLocation, String avatar,
                                 String driverPhone, String plate, String way) {
        // Finish panel for repair and online resolution; it uses the finish status text and no sub
        // text.
        hideAllPanels();
        baiduMap.clear();
        // Even after completion the car marker is drawn whenever a position above the threshold
        // was returned.
        if (targetLat > 0.1 || targetLon > 0.1) {
            addMyLocationMarker(false);
            addCarMarker(targetLat, targetLon, way, false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    latLngs.add(new LatLng(targetLatitude, targetLongitude));
                    latLngs.add(new LatLng(targetLat, targetLon));
                    zoomToFit(latLngs);
                }
            }, 500);
        } else {
            addMyLocationMarker(true);
        }
        // 救援服务浮动栏
        comingPopLayout.setVisibility(View.VISIBLE);
        comingStatusText.setText(getString(R.string.s_rescue_finish_toast));
        // Clears any sub text left over from an earlier coming or arrived panel.
        comingStatusSubText.setText("");
        // 订单编号
        comingOddText.setText(getString(R.string.s_rescue_odd_tag) + orderCode);
        // 救援方式
        comingWayText.setText(way);
        // 车牌
        comingPlateText.setText(plate);
        // 联系人信息
        comingLinkmanText.setText("救援人员");
        // 联系人图标
        comingLinkmanText.setCompoundDrawables(null, null, null, null);
        // 地点
        comingLocationText.setText(targetAddress);
        Drawable dra = getResources().getDrawable(R.mipmap.time_j_3x);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        comingTurnLocationText.setCompoundDrawables(dra, null, null, null);
        comingTurnLocationText.setText(createdTime);
    }

    /**
     * 展示救援完成状态（拖车及其他）
     * @param targetLat     救援车辆纬度
     * @param targetLon     救援车辆经度
     * @param turnLocation  目的地址
     * @param avatar        司机头像
     * @param driverPhone   司机电话
     * @param plate         车牌
     * @param way           救援方式
     */
    private void showTowFinishState(double targetLat, double targetLon, String turnLocation, String avatar,
                                    String driverPhone, String plate, String way) {
        // Finish panel for towing and for unknown flow types; it ends with the destination address
        // instead of the creation time.
        hideAllPanels();
        baiduMap.clear();
        // Same marker and zoom logic as the other panels.
        if (targetLat > 0.1 || targetLon > 0.1) {
            addMyLocationMarker(false);
            addCarMarker(targetLat, targetLon, way, false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    latLngs.add(new LatLng(targetLatitude, targetLongitude));
                    latLngs.add(new LatLng(targetLat, targetLon));
                    zoomToFit(latLngs);
                }
            }, 500);
        } else {
            addMyLocationMarker(true);
        }
        // 救援服务浮动栏
        comingPopLayout.setVisibility(View.VISIBLE);
        comingStatusText.setText(getString(R.string.s_rescue_finish_toast));
        comingStatusSubText.setText("");
        // 订单编号
        comingOddText.setText(getString(R.string.s_rescue_odd_tag) + orderCode);
        // 救援方式
        comingWayText.setText(way);
        // 车牌
        comingPlateText.setText(plate);
        // 联系人信息
        comingLinkmanText.setText("救援人员");
        // 联系人图标
        comingLinkmanText.setCompoundDrawables(null, null, null, null);
        // 地点
        comingLocationText.setText(targetAddress);
        // Direction icon and destination, as in the other towing panels.
        Drawable dra = getResources().getDrawable(R.mipmap.direction_j_3x);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        comingTurnLocationText.setCompoundDrawables(dra, null, null, null);
        comingTurnLocationText.setText(turnLocation);
    }


    /**
     * 反地址编码，将位置坐标转换为地址（用于绑定地址）
     * @param ll     位置坐标
     */
    private void reverseGeocode(LatLng ll) {
        // Sends the request on the shared GeoCoder and then installs a listener; every call
        // replaces the earlier listener.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                String address = geoCodeResult.getAddress();
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // 更新位置信息
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    myLocationText.setText(getString(R.string.s_latlng_to_address_failed));
                    return;
                }
                // The base address is joined with the nearby-place description, with no separator,
                // and becomes the address sent with the request.
                targetAddress = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                myLocationText.setText(targetAddress);
            }
        });
    }

    /**
     * Stores the server's appointment time in the field so that the calendar button adds exactly
     * the time shown.
     */
    private void showReceivedState(String appointTime) {
        this.appointTime = appointTime;
        hideAllPanels();
        receivedPopLayout.setVisibility(View.VISIBLE);
        baiduMap.clear();
        // No car is assigned yet in this state, so only the rescue pin is drawn and centered.
        addMyLocationMarker(true);
        // 救援编号
        receivedOddText.setText(getString(R.string.s_rescue_odd_tag) + orderCode);
        // 救援地址
        receivedAddressText.setText(targetAddress);
        // 救援时间
        receivedTimeText.setText(appointTime);
    }

    /**
     * ACTION_CALL places the call without the dialer and needs the CALL_PHONE permission, which is
     * requested first when it is missing.
     */
    private void callPhone(String phone) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The number is kept so that request code 300 can dial it once permission is granted.
            pendingPhone = phone;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 300);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 将实体控件逐个绑定视图
     */
    private void bindViews() {
        // title
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_rescue_main_title));
        findViewById(R.id.tv_title_look_record).setOnClickListener(this);

        // mapContainer serves as the anchor view for the car selection popup.
        mapContainer = (RelativeLayout) findViewById(R.id.rtl_rescue_main);
        popLocationLayout = (LinearLayout) findViewById(R.id.layout_pop_location);
        centerMark = (ImageView) findViewById(R.id.iv_center_mark);
        locationStatusIcon = (ImageView) findViewById(R.id.iv_location_status);
        locationStatusText = (TextView) findViewById(R.id.tv_location_status_mark);
        myLocationText = (TextView) findViewById(R.id.tv_my_location);
        timeSwitch = (SwitchButton) findViewById(R.id.switch_button_time);
        nowText = (TextView) findViewById(R.id.tv_now);
        myPositionLayout = (LinearLayout) findViewById(R.id.rl_my_position);
        myPositionLayout.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.imageding);
        imageView.setOnClickListener(this);
        reservationText = (TextView) findViewById(R.id.tv_reservation);
        locationChangeText = (TextView) findViewById(R.id.tv_location_change);
        askRescueButton = (Button) findViewById(R.id.btn_ask_rescue);
        askRescueButton.setOnClickListener(this);
        locationChangeText.setOnClickListener(this);
        selectCarLayout = (RelativeLayout) findViewById(R.id.rtl_pop_select_car);
        waitRescueCarLayout = (RelativeLayout) findViewById(R.id.rtl_wait_rescue_car);
        waitRescueCarText = (TextView) findViewById(R.id.tv_wait_rescue_car);
        carMoreIcon = (ImageView) findViewById(R.id.iv_car_more);
        waitRescueCarLayout.setOnClickListener(this);
        sendingPopLayout = (LinearLayout) findViewById(R.id.layout_pop_service_sending);
        sendingOddText = (TextView) findViewById(R.id.tv_sending_rescue_odd);
        sendingToastText = (TextView) findViewById(R.id.tv_sending_toast);
        sendingCarInfoText = (TextView) findViewById(R.id.tv_sending_car_info);
        sendingCancelText = (TextView) findViewById(R.id.tv_sending_cancel_apply);
        sendingTelephoneIcon = (ImageView) findViewById(R.id.iv_sending_telephone);
        sendingAddressText = (TextView) findViewById(R.id.tv_sending_address);
        sendingTimeText = (TextView) findViewById(R.id.tv_sending_time);

        // Hidden at first; showSendingState reveals it either at once or 60 s later through
        // handler message 1.
        sendingTelephoneIcon.setVisibility(View.GONE);

        // These three phone views share one onClick case.
        sendingTelephoneIcon.setOnClickListener(this);
        ((ImageView) findViewById(R.id.ivs_sending_telephone)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_sending_telephone_ing)).setOnClickListener(this);
        sendingCancelText.setOnClickListener(this);
        sendingCarInfoText.setOnClickListener(this);

        // An estimated arrival toast that only the two coming panels show, and only when an
        // arrival time is known.
        rescueIngToastText = (TextView) findViewById(R.id.tv_rescue_ing_toast);

        comingPopLayout = (LinearLayout) findViewById(R.id.layout_pop_coming);
        comingOddText = (TextView) findViewById(R.id.tv_coming_rescue_odd);
        comingCarInfoText = (TextView) findViewById(R.id.tv_coming_car_info);
        comingCancelText = (TextView) findViewById(R.id.tv_coming_cancel_apply);
        comingStatusText = (TextView) findViewById(R.id.tv_coming_rescue_status);
        comingStatusSubText = (TextView) findViewById(R.id.tv_coming_rescue_status_sub);
        comingWayText = (TextView) findViewById(R.id.tv_coming_rescue_way);
        comingPlateText = (TextView) findViewById(R.id.tv_coming_license_plate);
        comingLinkmanText = (TextView) findViewById(R.id.tv_coming_linkman);
        comingLocationText = (TextView) findViewById(R.id.tv_coming_location);
        comingTurnLocationText = (TextView) findViewById(R.id.tv_coming_turn_location);

        comingCancelText.setOnClickListener(this);
        comingCarInfoText.setOnClickListener(this);

        commentPopLayout = (LinearLayout) findViewById(R.id.layout_pop_comment);
        commentCommitText = (TextView) findViewById(R.id.btn_comment_commit);
        commentOddText = (TextView) findViewById(R.id.tv_comment_rescue_odd);
        commentToastText = (TextView) findViewById(R.id.tv_comment_toast);
        commentToastSubText = (TextView) findViewById(R.id.tv_comment_toast_sub);
        commentLayout = (LinearLayout) findViewById(R.id.layout_comment);
        commentNoTotalLayout = (LinearLayout) findViewById(R.id.layout_comment_no_total);
        totalStarBar = (StarBar) findViewById(R.id.starBar_comment_total);
        callCenterStarBar = (StarBar) findViewById(R.id.starBar_comment_call_center);
        arriveTimeStarBar = (StarBar) findViewById(R.id.starBar_comment_arrive_time);
        sceneServiceStarBar = (StarBar) findViewById(R.id.starBar_comment_scene_service);

        receivedPopLayout = (LinearLayout) findViewById(R.id.layout_pop_res_received);
        receivedOddText = (TextView) findViewById(R.id.tv_res_rescue_odd);
        receivedCarInfoText = (TextView) findViewById(R.id.tv_res_car_info);
        receivedCancelText = (TextView) findViewById(R.id.tv_res_cancel_apply);
        receivedAddressText = (TextView) findViewById(R.id.tv_res_address);
        receivedTimeText = (TextView) findViewById(R.id.tv_res_time);
        receivedAddCalendarText = (TextView) findViewById(R.id.tv_res_add_calendar);

        receivedCancelText.setOnClickListener(this);
        receivedCarInfoText.setOnClickListener(this);
        receivedAddCalendarText.setOnClickListener(this);
    }

    /**
     * 请求救援
     * @param appointTime   预约时间，为null则不传预约时间
     */
    private void requestRescue(String appointTime) {
        // onSuccess parses the response; a code of 0 stores the order and starts polling, and any
        // other code shows the server's msg.
        RequestTask task = new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onFailure(int status_code, Object extra) {
                DialogUtils.showMessage(RescueMainActivity.this.activity, RescueMainActivity.this.getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object extra) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A code of 0 is success; a missing code also reads as 0 through optInt.
                    if (jsonObject.optInt("code") == 0) {
                        hasOrder = true;
                        // 请求救援成功

                        JSONObject data = jsonObject.optJSONObject("data");
                        // The order code and creation time become the current order; the panels
                        // and the status query URL depend on them.
                        orderCode = data.optString("orderCode");
                        String createdAt = data.optString("created_at");
                        createdTime = DialogUtils.formatServerTime(createdAt, "yyyy-MM-dd HH:mm:ss");
                        // Polling starts only when no timer is running. A delay of 0 makes the
                        // first status query immediate, and later ones follow every 60000 ms.
                        if (pollTimer == null) {
                            pollTimer = new Timer();
                            // 每隔60秒轮询订单信息
                            pollTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 2;
                                    // TimerTask.run executes on the timer's thread, so it only
                                    // sends message 2 and the query starts from the handler.
                                    handler.sendMessage(message);
                                }
                            }, 0, 60000);
                        }
                    } else {
                        // 返回失败
                        String msg = jsonObject.optString("msg");
                        // The msg "zd_failed" offers to call the support number instead of only
                        // showing the error text.
                        if (msg.equals("zd_failed")) {
                            DialogUtils.showConfirm(activity,
                                    activity.getString(R.string.reminderr),
                                    "当前服务忙，是否直接拨打客服电话",
                                    "取消", "拨打", new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            callPhone("4000000000");
                                        }
                                    });
                        } else {
                            DialogUtils.showMessage(activity, RescueMainActivity.this.getString(R.string.reminderr), msg, null, null);
                        }
                    }
                } catch (Exception ex) {
                    // Any parsing error, including a missing "data" object, is shown as the
                    // exception's text.
                    DialogUtils.showMessage(activity, RescueMainActivity.this.getString(R.string.reminderr), ex.toString(), null, null);
                }
            }
        }, activity, null, getString(R.string.waitingmsg), false, true);
        // The body is built after the task is created and before it is executed, so it reflects
        // the target fields as they stand at tap time.
        JSONObject jsonObject = new JSONObject();
        try {
            // The map coordinates pass through toServerLatLng before sending; queryOrderStatus
            // applies fromServerLatLng when it reads them back.
            LatLng ll = DialogUtils.toServerLatLng(new LatLng(targetLatitude, targetLongitude));
            jsonObject.put("address", targetAddress);
            jsonObject.put("longitude", ll.longitude);
            jsonObject.put("latitude", ll.latitude);
            jsonObject.put("addressProperty", "地面");
            // Leaving out appointTime is what marks an immediate request.
            if (appointTime != null) {
                jsonObject.put("appointTime", appointTime);
            }
            jsonObject.put("brand", "示例品牌");
            jsonObject.put("model", selectedCar.optString("series_name"));
            jsonObject.put("VIN", selectedCar.optString("vin"));
            // 联系人信息
            JSONObject curUser = CustomApplication.getCurUser();
            jsonObject.put("name", curUser.optString("user_name", ""));
            jsonObject.put("phone", curUser.optString("login_phone", ""));
            String numberPlate = selectedCar.optString("plate_no", "");
            // An empty plate is sent as "NU" instead of an empty string.
            if ("".equals(numberPlate)) {
                jsonObject.put("numberPlate", "NU");
            } else {
                jsonObject.put("numberPlate", numberPlate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Arguments are the endpoint path "zd_rescue/start" and the JSON body.
        task.execute(new String[] {
                "zd_rescue/start",
                jsonObject.toString()
        });
    }

    private void initMap() {
        // Map
        mapView = (MapView) findViewById(R.id.baiduMap_rescue);
        // BaiduMap is the controller used for every marker, clear and camera move in this class.
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 隐藏地图的第二个子控件（图片或缩放控件）
        View v = mapView.getChildAt(1);
        if (null != v && (v instanceof ImageView || v instanceof ZoomControls)) {
            v.setVisibility(View.INVISIBLE);
        }
        // 隐藏缩放比例
        mapView.showScaleControl(false);
        // 隐藏所有缩放控件
        mapView.showZoomControls(false);
        // Icon
        pinIcon = BitmapDescriptorFactory.fromResource(R.mipmap.pin_j_3x);
        // The three marker icons are decoded once here and reused every time a state panel is
        // drawn.
        repairIcon = BitmapDescriptorFactory.fromResource(R.mipmap.roadrepair_j_3x);
        towIcon = BitmapDescriptorFactory.fromResource(R.mipmap.truck_j_3x);

        // 检查定位权限
        checkLocationPermission();
    }

    /**
     * 更新用户当前位置
     */
    private void updateLocation() {
        // Without a fix from LocationReceiver there is nothing to apply.
        if (currentLongitude == 0 || currentLatitude == 0) {
            return;
        }
        LatLng ll = new LatLng(currentLatitude, currentLongitude);
        // 跟随定位时，将定位结果设为救援位置并移动地图
        if (followLocation) {
            targetLatitude = currentLatitude;
            targetLongitude = currentLongitude;
            if (currentAddress != null) {
                targetAddress = currentAddress;
                myLocationText.setText(currentAddress);
                locationStatusText.setText(getString(R.string.s_loced));
                if (locateAnimation != null) {
                    locateAnimation.cancel();
                }
                locationStatusIcon.setImageResource(R.mipmap.location_j_3x);
                followLocation = false;
            }
            // The map moves even when the address is still null, so each fix recenters the map
            // until an address arrives.
            moveMapTo(ll);
        }
    }

    /**
     * On API 23 and above, all three permissions must already be granted or request code 100 is
     * raised; the result handler then starts location if the first entry, coarse location, was
     * granted.
     */
    private void checkLocationPermission() {
        // Android 6.0 及以上需要动态申请定位相关权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasLocationPermission1 = ActivityCompat.checkSelfPermission(RescueMainActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            int hasLocationPermission2 = ActivityCompat.checkSelfPermission(RescueMainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            int hasLocationPermission3 = ActivityCompat.checkSelfPermission(RescueMainActivity.this, Manifest.permission.READ_PHONE_STATE);
            if (hasLocationPermission1 != PackageManager.PERMISSION_GRANTED
                    || hasLocationPermission2 != PackageManager.PERMISSION_GRANTED
                    || hasLocationPermission3 != PackageManager.PERMISSION_GRANTED) {
                // 没有权限则需要申请
                ActivityCompat.requestPermissions(RescueMainActivity.this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE}, 100
                );
            } else {
                // 有权限就直接执行定位方法
                startLocation();
            }
        } else {
            // 如果是6.0以下的，直接执行定位方法
            startLocation();
        }
    }

    /**
     * 开启百度实时定位
     */
    private void startLocation() {
        // Any previous client is stopped before a new one is made, so a repeat tap on the locate
        // icon does not leave two clients reporting.
        if (locationClient != null) {
            locationClient.stop();
        }
        LocationReceiver myListener = new LocationReceiver();
        LocationClient mLocationClient = new LocationClient(getApplicationContext());
        locationClient = mLocationClient;
        // 定位初始化
        LocationClientOption option = new LocationClientOption();
        // 设置定位间隔
        option.setScanSpan(2000);
        // The option sets a 2000 ms scan interval and a 300 s WiFi cache timeout, and asks for
        // address details so that LocationReceiver gets getAddrStr.
        option.setWifiCacheTimeOut(300 * 1000);
        // 设置返回地址，true -- 带详细地址信息
        option.setIsNeedAddress(true);
        // 设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标系类型
        option.setCoorType("bd09ll");
        // Coordinates come back as bd09ll, the same system the Baidu map uses, so they are placed
        // without conversion.
        mLocationClient.setLocOption(option);
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // 开启定位
        if (mLocationClient != null && !mLocationClient.isStarted())
            mLocationClient.start();
    }

    /**
     * 监听地图中心状态变化
     */
    private void listenMapStatus() {
        // Each call installs a new listener that replaces the old one; resetState calls this every
        // time it returns to the picker.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // 服务未开始时，显示定位中状态
                if (!locationFixed) {
                    locationStatusText.setText(getString(R.string.s_locing));
                    locationStatusIcon.setImageResource(R.mipmap.confirming_j_3x);
                    // Needs locateAnimation to exist already, which is why resetState calls
                    // initLocateAnimation before this.
                    locateAnimation.startNow();
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (!locationFixed) {
                    // When a move ends, the map center becomes the rescue point and is turned into
                    // an address.
                    LatLng lt = mapStatus.target;
                    targetLatitude = lt.latitude;
                    targetLongitude = lt.longitude;
                    // 反地址编码
                    reverseGeocode(lt);
                    locationStatusText.setText(getString(R.string.s_loced));
                    locationStatusIcon.setImageResource(R.mipmap.location_j_3x);
                    locateAnimation.cancel();
                }
            }

            // The overload that takes a reason code is left empty.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });
    }

    /**
     * 初始化定位图标状态图标旋转动画
     */
    private void initLocateAnimation() {
        // Spins the status icon around its own center, 0 to 360 degrees in 1000 ms, repeating
        // forever; setAnimation only attaches it, and startNow starts it.
        locateAnimation = new RotateAnimation(	0f, 360f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        locateAnimation.setDuration(1000);
        // XML中对应属性：android:repeatMode="restart"
        locateAnimation.setRepeatMode(Animation.RESTART);
        // XML中对应属性：android:repeatCount="-1"
        locateAnimation.setRepeatCount(Animation.INFINITE);
        locationStatusIcon.setAnimation(locateAnimation);
    }

    /**
     * 根据开关状态切换现在/预约文字颜色
     */
    private void initSwitchTouch() {
        // Returns false so the switch still gets the touch; the colors come from isChecked as it
        // reads when this listener runs, which is before the view's own touch handling.
        timeSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (timeSwitch.isChecked()) {
                            nowText.setTextColor(ContextCompat.getColor(activity, R.color.text_app_red));
                            reservationText.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
                        } else {
                            nowText.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
                            reservationText.setTextColor(ContextCompat.getColor(activity, R.color.text_app_red));
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void showTimePicker() {
        // On confirm, the picked date and time become appointTime and the rescue request is sent
        // with it.
        PickerDialog.show(this,
                getString(R.string.s_plz_select_rescue_time),
                getString(R.string.pickerview_submit),
                getString(R.string.s_cancel),
                "jy",
                new PickerDialog.OnPickerSelectListener() {
            @Override
            public void onSelect(View v, JSONObject jsonObject) {
                try {
                    String date = jsonObject.getString("date");
                    String hour = jsonObject.getString("hour");
                    String min = jsonObject.getString("min");
                    String timeShow = date + " " + hour + ":" + min;
                    // Worked example: a date of Y年M月D日 with hour "09" and min "30" becomes "Y-M-D
                    // 09:30", and ":00" is then appended.
                    String timePost = date.replace("年", "-").replace("月", "-").replace("日", "");
                    timePost += " " + hour + ":" + min;
                    appointTime = timePost + ":00";

                    requestRescue(appointTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a bottom popup listing the cars, dims the window behind it, and on a tap sets
     * selectedCar and closes.
     */
    private void showCarPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_violation_car, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listView_pop);
        Button cancelBtn = (Button) contentView.findViewById(R.id.btn_pop_cancel);
        // The last argument, true, makes the popup focusable, so a tap outside closes it and the
        // dismiss listener restores the window alpha.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        // 设置外部可触摸
        popupWindow.setOutsideTouchable(true);
        // 设置从下往上升动画
        popupWindow.setAnimationStyle(R.style.popup_window_anim_bottom);
        // 将屏幕调为半透明
        setWindowAlpha(0.3f);
        // 调用了popupWindow的update以获得之前设置了outsideTouchable的效果
        popupWindow.update();
        popupWindow.showAtLocation(mapContainer, Gravity.BOTTOM, 0, 0);
        // The adapter reads carList and selectedCar directly, so it marks the car chosen at the
        // moment the popup opens.
        listView.setAdapter(new CarListAdapter());
        // 设置条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The row position is used as an index into carList. A car with no plate
                    // leaves the previous plate text in place.
                    selectedCar = carList.getJSONObject(i);
                    String plate = selectedCar.optString("plate_no", "");
                    if (plate != null && !"".equals(plate)) {
                        waitRescueCarText.setText(plate);
                    }
                    popupWindow.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 设置弹窗消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复屏幕透明度
                setWindowAlpha(1.0f);
            }
        });
        // 取消按钮点击事件
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    private void initHandler() {
        // Created in onCreate on the main thread, so handleMessage runs there and can touch views.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // What 1 comes from the delayed timer in showSendingState, and what 2 from the
                    // poll timers.
                    case 1:
                        sendingTelephoneIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        queryOrderStatus();
                        break;
                }
            }
        };
    }

    /**
     * 重置为初始状态
     */
    private void resetState() {
        // Following is set first so that updateLocation copies the last known fix into the rescue
        // point before the freeze flag is cleared.
        followLocation = true;
        baiduMap.clear();
        updateLocation();
        locationFixed = false;
        hideAllPanels();
        // No order is active any more, so polling stops.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        // Brings back the idle UI, that is, the location panel, the car chooser and the center
        // pin, after hideAllPanels removed the order panels.
        popLocationLayout.setVisibility(View.VISIBLE);
        selectCarLayout.setVisibility(View.VISIBLE);
        locationStatusText.setVisibility(View.VISIBLE);
        centerMark.setVisibility(View.VISIBLE);
        locationStatusText.setText(getString(R.string.s_locing));
        // Touch colors, the spinner and the map listener are set up only here, so the picker
        // becomes interactive only after a reset.
        initSwitchTouch();                  // can touch switch
        initLocateAnimation();              // locating animation
        locateAnimation.startNow();         // start locate animation
        listenMapStatus();                  // listen map's status change
    }

    /**
     * Every show...State method starts with this call so that exactly one panel stays visible.
     */
    private void hideAllPanels() {
        commentPopLayout.setVisibility(View.GONE);
        comingPopLayout.setVisibility(View.GONE);
        rescueIngToastText.setVisibility(View.GONE);
        popLocationLayout.setVisibility(View.GONE);
        selectCarLayout.setVisibility(View.GONE);
        sendingPopLayout.setVisibility(View.GONE);
        commentPopLayout.setVisibility(View.GONE);
        locationStatusText.setVisibility(View.GONE);
        centerMark.setVisibility(View.GONE);
        receivedPopLayout.setVisibility(View.GONE);
    }

    /**
     * 取消当前订单
     */
    private void cancelRescue() {

        // Success with code 0 returns the screen to the picker; other codes and exceptions show a
        // message and leave the current state alone.
        RequestTask requestTask = new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onFailure(int status_code, Object extra) {
                DialogUtils.showMessage(RescueMainActivity.this.activity, RescueMainActivity.this.getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object extra) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 0) {
                        // 取消订单成功
                        resetState();
                    } else {
                        // 返回失败
                        String msg = jsonObject.optString("msg");
                        DialogUtils.showMessage(RescueMainActivity.this.activity, RescueMainActivity.this.getString(R.string.reminderr), msg, null, null);
                    }
                } catch (Exception ex) {
                    DialogUtils.showMessage(RescueMainActivity.this.activity, RescueMainActivity.this.getString(R.string.reminderr), ex.toString(), null, null);
                }
            }
        }, activity, null, getString(R.string.waitingmsg), true, true);
        JSONObject jsonObject = new JSONObject();
        // Posts an empty JSON object to "zd_rescue/" plus the order code plus "/cancel".
        requestTask.execute(new String[]{"zd_rescue/" + orderCode + "/cancel", jsonObject.toString()});
    }


    /**
     * 提供坐标集合，缩放地图使其全部可见
     */
    public void zoomToFit(List<LatLng> latLngList) {
        // An empty list does nothing. Otherwise the bounds grow to cover every point, for example
        // the rescue point and the car, and the map jumps to them without animation.
        if (latLngList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngList) {
                builder.include(latLng);
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * 查询最近订单
     */
    public void loadRecords() {
        // Called once from onCreate; the first record in "data" is taken as the latest order and
        // decides between reset and polling.
        final HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int status_code, Object extra) {
                DialogUtils.showMessage(RescueMainActivity.this.activity, RescueMainActivity.this.getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object extra) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 0) {
                        // 查询订单记录成功
                        JSONArray data = jsonObject.optJSONArray("data");
                        // With no records there is no order to follow, so the picker is shown.
                        if (data.length() > 0) {
                            JSONObject record = data.getJSONObject(0);
                            String createdTime = record.optString("created_at");
                            // The local createdTime and orderState here shadow the fields; only
                            // createdTime and orderCode are copied onto the activity.
                            RescueMainActivity.this.createdTime = DialogUtils.formatServerTime(createdTime, "yyyy-MM-dd HH:mm:ss");
                            orderCode = record.optString("orderCode");
                            String orderState = record.optString("orderState", "");
                            int flowId = record.optInt("flowId", 0);
                            // State 20020 or 20025, or flowId 4, counts as ended and the picker is
                            // shown; anything else is still open.
                            if ("20020".equals(orderState) || "20025".equals(orderState)
                                    || flowId == 4) {
                                // 最近订单已结束，重置为初始状态
                                resetState();
                            } else {
                                // An open order starts polling with delay 0, so its panel is drawn
                                // by the first query almost at once.
                                if (pollTimer == null) {
                                    pollTimer = new Timer();
                                    // 每隔60秒轮询订单信息
                                    pollTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message message = new Message();
                                            message.what = 2;
                                            handler.sendMessage(message);
                                        }
                                    }, 0, 60000);
                                }
                            }
                        } else {
                            // 无最近记录
                            resetState();
                        }
                    } else {
                        String msg = jsonObject.optString("msg");
                        DialogUtils.showMessage(RescueMainActivity.this.activity, RescueMainActivity.this.getString(R.string.reminderr), msg, null, null);
                    }
                } catch (Exception ex) {
                    DialogUtils.showMessage(RescueMainActivity.this.activity, RescueMainActivity.this.getString(R.string.reminderr), ex.toString(), null, null);
                }
            }
        }, activity, null, false, getString(R.string.waitingmsg));
        task.execute(new String[]{"zd_rescue/records"});
    }

    /**
     * 查询订单状态
     */
    public void queryOrderStatus() {
        // Runs on the main thread through handler message 2, so each response can update the
        // fields and panels directly.
        final HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int status_code, Object extra) {
                DialogUtils.showMessage(RescueMainActivity.this.activity, RescueMainActivity.this.getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object extra) {
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.optInt("code") == 0) {

                        // 查询订单信息成功
                        orderDetail = jsonObject.optJSONObject("data");
                        JSONObject orderBaseInfo = orderDetail.optJSONObject("orderBaseInfo");
                        orderState = orderBaseInfo.optString("orderState", "");
                        flowId = orderBaseInfo.optInt("flowId", 0);
                        // A missing taskState defaults to "0". A non-numeric value makes
                        // Integer.valueOf throw, and the catch below shows that exception.
                        String state = orderBaseInfo.optString("taskState", "0");
                        if (!"".equals(state)) {
                            taskState = Integer.valueOf(state);
                        }
                        JSONObject carInfo = orderDetail.optJSONObject("carInfo");
                        // 设置救援地址，以及地址坐标
                        LatLng ll = new LatLng(carInfo.optDouble("latitude"), carInfo.optDouble("longitude"));
                        ll = DialogUtils.fromServerLatLng(ll);
                        targetLatitude = ll.latitude;
                        targetLongitude = ll.longitude;
                        targetAddress = carInfo.optString("address");

                        // These checks are separate ifs, not else-ifs, so a response can also
                        // reach the flow branch below; for these states that branch adds nothing
                        // more.
                        if ("20000".equals(orderState)
                                || "20002".equals(orderState)
                                || "20005".equals(orderState)
                                || "20010".equals(orderState)) {
                            // 派送中
                            showSendingState(createdTime, "服务派送中，请保持手机畅通", 0);
                            locationFixed = true;
                        }

                        if ("20001".equals(orderState)) {
                            // 救援已接收
                            String appointTime = carInfo.optString("appointTime", "");
                            showReceivedState(appointTime);
                            locationFixed = true;
                        }

                        // flowId 4 or state 20025 goes to the finished branch. For example, flowId
                        // 4 with state 20015 shows the online resolution finish panel, not the en
                        // route panel.
                        if (flowId != 4 && !orderState.equals("20025")) {
                            if ("20020".equals(orderState)) {
                                // 订单已取消
                                if (firstQuery) {
                                    resetState();
                                } else {
                                    if (pollTimer != null) {
                                        pollTimer.cancel();
                                        pollTimer = null;
                                    }
                                    DialogUtils.showMessage(activity, getString(R.string.remindok), "救援已取消", "确定", new Runnable() {
                                        @Override
                                        public void run() {
                                            // 重置为初始状态
                                            resetState();
                                        }
                                    });
                                    // Keeps the point frozen until the dialog's Runnable calls
                                    // resetState, which clears the flag.
                                    locationFixed = true;
                                }
                            }

                            // En route: the car's position, plate and arrival estimate come from
                            // rescueCarInfo.
                            if (orderState.equals("20015") && (taskState == 30000 || taskState == 31001 || taskState == 31002)) {
                                // 救援车辆前往中
                                JSONObject obj = orderDetail.optJSONObject("rescueCarInfo");
                                // Without rescueCarInfo the method returns before firstQuery is
                                // cleared, so the panel stays as it was until a later poll.
                                if (obj == null) {
                                    return;
                                }
                                LatLng latLngCar = new LatLng(obj.optDouble("latitude", 0), obj.optDouble("longitude", 0));
                                latLngCar = DialogUtils.fromServerLatLng(latLngCar);
                                double lat = latLngCar.latitude;
                                double lon = latLngCar.longitude;
                                String turnLocation = orderBaseInfo.optString("desAddress", "");
                                String avatar = obj.optString("driverAvater", "");
                                String driverPhone = obj.optString("driverPhone", "'");
                                String plate = obj.optString("numberPlate", "");
                                String lastKm = orderBaseInfo.optString("distanceTwo");
                                String arriveTime = obj.optString("arriveTime");

                                // flowId 1 uses the repair panel and 2 the towing panel; any other
                                // value, such as 3, gets the towing panel with an empty way, which
                                // also gives a repairIcon marker.
                                if (flowId == 1) {
                                    showComingState(lat, lon, turnLocation, avatar, driverPhone, plate, "安排路修", lastKm, arriveTime);
                                } else if (flowId == 2) {
                                    showTowComingState(lat, lon, turnLocation, avatar, driverPhone, plate, "安排拖车", lastKm, arriveTime);
                                } else {
                                    // 其他情况
                                    showTowComingState(lat, lon, turnLocation, avatar, driverPhone, plate, "", lastKm, arriveTime);
                                }
                                locationFixed = true;
                            }

                            // Arrived covers taskState 32001 through 38001 inclusive; for example,
                            // 35000 is arrived, while 31001 falls under en route above.
                            if (orderState.equals("20015") && taskState <= 38001 && taskState >= 32001) {
                                // 救援车辆已抵达
                                JSONObject obj = orderDetail.optJSONObject("rescueCarInfo");
                                if (obj == null) {
                                    return;
                                }
                                LatLng latLngCar = new LatLng(obj.optDouble("latitude", 0), obj.optDouble("longitude", 0));
                                latLngCar = DialogUtils.fromServerLatLng(latLngCar);
                                double lat = latLngCar.latitude;
                                double lon = latLngCar.longitude;
                                String turnLocation = orderBaseInfo.optString("desAddress", "");
                                String avatar = obj.optString("driverAvater", "");
                                String driverPhone = obj.optString("driverPhone", "'");
                                String plate = obj.optString("numberPlate", "");

                                if (flowId == 1) {
                                    showArrivedState(lat, lon, turnLocation, avatar, driverPhone, plate, "安排路修");
                                } else if (flowId == 2) {
                                    showTowArrivedState(lat, lon, turnLocation, avatar, driverPhone, plate, "安排拖车");
                                } else {
                                    // 如果救援类型未知
                                    showTowArrivedState(lat, lon, turnLocation, avatar, driverPhone, plate, "");
                                }
                                locationFixed = true;
                            }

                            // After the first query that reaches this branch, later cancellations
                            // and completions are announced instead of being reset quietly.
                            firstQuery = false;
                        } else {
                            // 救援已完成或在线解决
                            if (firstQuery) {
                                resetState();
                            } else {
                                JSONObject obj = orderDetail.optJSONObject("rescueCarInfo");
                                if (obj == null) {
                                    return;
                                }
                                LatLng latLngCar = new LatLng(obj.optDouble("latitude", 0), obj.optDouble("longitude", 0));
                                latLngCar = DialogUtils.fromServerLatLng(latLngCar);
                                double lat = latLngCar.latitude;
                                double lon = latLngCar.longitude;
                                String turnLocation = orderBaseInfo.optString("desAddress", "");
                                String avatar = obj.optString("driverAvater", "");
                                String driverPhone = obj.optString("driverPhone", "'");
                                String plate = obj.optString("numberPlate", "");

                                if (flowId == 1) {
                                    showFinishState(lat, lon, turnLocation, avatar, driverPhone, plate, "安排路修");
                                } else if (flowId == 2) {
                                    showTowFinishState(lat, lon, turnLocation, avatar, driverPhone, plate, "安排拖车");
                                } else if (flowId == 4) {
                                    showFinishState(lat, lon, turnLocation, avatar, driverPhone, plate, "在线解决");
                                } else {
                                    showTowFinishState(lat, lon, turnLocation, avatar, driverPhone, plate, "");
                                }
                                locationFixed = true;
                            }
                            firstQuery = false;
                        }

                    } else {
                        // 查询失败，提示后重置为初始状态
                        String msg = jsonObject.optString("msg");
                        // A non-zero code shows the server's msg and returns to the picker once
                        // the user dismisses it.
                        DialogUtils.showAlert(activity, activity.getString(R.string.reminderr), msg, new Runnable() {
                            @Override
                            public void run() {
                                // 重置为初始状态
                                resetState();
                            }
                        });
                    }
                } catch (Exception ex) {
                    DialogUtils.showMessage(activity, getString(R.string.reminderr), ex.toString(), null, null);
                }
            }
        }, activity, null, false, null);
        // The order code is appended to the query string as is, together with msgType=0.
        task.execute(new String[]{"zd_rescue/query?orderCode=" + orderCode +"&msgType=0"});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 from the location picker is handled; a cancelled picker leaves
        // everything as it was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("data"));
                    // Missing lat or lon read as 0, and then the map does not move. The
                    // call-rescue button will also refuse until a valid point is set.
                    targetLatitude = jsonObject.optDouble("lat", 0);
                    targetLongitude = jsonObject.optDouble("lon", 0);
                    targetAddress = jsonObject.optString("address");
                    myLocationText.setText(targetAddress);
                    // Clears the markers, so the chosen point is marked only by the center pin of
                    // the idle layout.
                    baiduMap.clear();
                    if (targetLongitude != 0 && targetLatitude != 0) {
                        moveMapTo(new LatLng(targetLatitude, targetLongitude));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registered by startLocation; each fix it receives updates the static current-location fields
     * and then calls updateLocation.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes that arrive while an order is in service are dropped entirely.
            if (!locationFixed) {
                currentLongitude = bdLocation.getLongitude();
                // 经度接近0视为定位无效
                if (Math.abs(currentLongitude) < 0.0001) return;
                String city = bdLocation.getCity();
                synchronized (RescueMainActivity.this) {
                    currentLatitude = bdLocation.getLatitude();
                }
                if (city != null) {
                    currentCity = city;
                }
                // 去除地址开头的国家名
                String addrStr = bdLocation.getAddrStr();
                String country = bdLocation.getCountry();
                // Drops a leading country name by its length; for example, addrStr "中国X省Y市" with
                // country "中国" gives "X省Y市". If either value is null, addrStr is kept unchanged.
                currentAddress = (addrStr == null || country == null) ? addrStr : addrStr.substring(country.length());
                updateLocation();
            }
        }
    }

    /**
     * One row per entry in carList, with a check icon on the row whose "_id" matches selectedCar.
     */
    private class CarListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return carList.length();
        }

        @Override
        public Object getItem(int position) {
            // The item is just its position; callers read the car from carList by that index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CarViewHolder holder;
            // Rows are inflated once and then reused, with their three child views cached in the
            // tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pop_violation_car, null);
                holder = new CarViewHolder();
                holder.carTypeText = (TextView) convertView.findViewById(R.id.tv_car_type);
                holder.plateText = (TextView) convertView.findViewById(R.id.tv_licence_plate);
                holder.selectStatusIcon = (ImageView) convertView.findViewById(R.id.iv_select_status);
                convertView.setTag(holder);
            } else {
                holder = (CarViewHolder) convertView.getTag();
            }
            try {
                JSONObject carInfo = carList.getJSONObject(position);
                String carType = carInfo.optString("series_name");
                holder.carTypeText.setText(carType);
                String plate = carInfo.optString("plate_no", "");
                if (plate != null && !"".equals(plate)) {
                    holder.plateText.setText(plate);
                }
                // The defaults differ, -1 against -2, so when neither the selected car nor a row
                // has an "_id", that row is not marked as selected.
                int curId = selectedCar.optInt("_id", -1);
                int objId = carInfo.optInt("_id", -2);
                if (curId == objId) {
                    holder.selectStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectStatusIcon.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private class CarViewHolder {
            TextView carTypeText;
            TextView plateText;
            ImageView selectStatusIcon;
        }
    }

    /**
     * Sending panel: shows the order number, toast, time and address, and pins the rescue point on
     * a cleared map.
     */
    private void showSendingState(String time, String toast, int status) {
        hideAllPanels();
        // 订单号
        sendingOddText.setText(getString(R.string.s_rescue_odd_tag) + orderCode);
        // Toast文本
        sendingToastText.setText(toast);
        sendingTimeText.setText(time);
        sendingPopLayout.setVisibility(View.VISIBLE);
        sendingAddressText.setText(targetAddress);
        baiduMap.clear();
        addMyLocationMarker(true);

        // 本次刚发起的订单，1分钟后再显示客服电话
        if (status == 0 && hasOrder) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }, 60000);
        } else {
            sendingTelephoneIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Content URIs of the system calendar provider, used for the account lookup and for the event
     * and reminder inserts.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";
    /**
     * Events last one hour, that is 60 × 60 × 1000 = 3,600,000 ms.
     */
    private static long eventDurationMillis = 60 * 60 * 1000;

    public static void addCalendarEvent(Context context, String title, String description,
                                         long reminderTime){

        // With no calendar account the method returns without adding anything and without telling
        // the user.
        int calId = getCalendarId(context);
        if(calId < 0){
            return ;
        }

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        values.put("calendar_id", calId);
        // Example: a reminderTime of T gives dtstart T and dtend T + 3,600,000; the round trip
        // through Calendar leaves both millisecond values unchanged.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(reminderTime);
        long d1 = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(reminderTime+eventDurationMillis);
        long d2 = mCalendar.getTime().getTime();
        //事件开始时间
        values.put("dtstart", d1);
        //事件结束时间
        values.put("dtend", d2);
        //事件是否有提醒, 有则需要设置提醒参数
        values.put("hasAlarm", 1);
        //时区
        values.put("eventTimezone", "Asia/Shanghai");
        // The insert returns the new event's URI, or null on failure, in which case no reminder is
        // added.
        Uri event = context.getContentResolver().insert(Uri.parse(eventsUri), values);
        if(event != null){
            //添加提醒参数
            ContentValues alarmvalues = new ContentValues();
            // The reminder is tied to the new event's id and alerts 10 minutes before the start.
            alarmvalues.put( "event_id", ContentUris.parseId(event));
            //提前多久提醒
            alarmvalues.put( "minutes",  10);
            alarmvalues.put( "method",  CalendarContract.Reminders.METHOD_ALERT);
            Uri alarmuri =context.getContentResolver().insert(Uri.parse(remindersUri), alarmvalues);
            if (alarmuri != null) {

            }
        }
    }

    //获取日历账户id，没有则返回-1
    private static int getCalendarId(Context context) {
        // Any negative id becomes -1, and addCalendarEvent takes that as having no account.
        int id = queryCalendarId(context);
        if (id < 0) {
            return -1;
        } else {
            return id;
        }
    }

    //获取日历id
    private static int queryCalendarId(Context context) {
        // Takes the first calendar row's _ID; a null cursor or an empty table gives -1.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(calendarsUri),
                null, null, null, null);
        if (userCursor == null) {//查询返回空值
            return -1;
        }
        int count = userCursor.getCount();
        int id = -1;
        try {
            if (count > 0) {//存在现有账户，取第一个账户的id返回
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.
                        getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
        return id;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes: 100 for location, 200 for calendar, 300 for phone. Each one checks only
        // the first grant result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // The calendar event is added from appointTime only if the first requested
                // permission was granted.
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    addCalendarEvent(this, "示例品牌", "救援预约", DialogUtils.parseTime(appointTime, "yyyy-MM-dd HH:mm:ss"));
                }
                break;
            case 100:
                // With location granted, location starts; otherwise a failure toast is shown and
                // the target stays unset until the user moves the map or picks a place.
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    startLocation();//执行定位。
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.s_latlng_to_address_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case 300:
                // Retries the call saved in pendingPhone, now that CALL_PHONE is held.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(pendingPhone);
                }
                break;
            default:
                break;
        }
    }
}
