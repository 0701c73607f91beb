/*
 * Runs a one-tap roadside rescue screen on an AMap map. It first asks the presenter for the user's
 * rescue status, then either lets the user pick a spot, car and time to file a new request, or
 * shows a running order and keeps refreshing it. The map camera center, reverse-geocoded in
 * onRegeocodeSearched, supplies both the address text and the sosLat/sosLon coordinates that
 * createRsa sends. Presenter answers arrive through the RoadHelpView callbacks, and numbered
 * Handler messages drive timed work: 5 re-polls the order, 1 shows the cancelled notice, 0 and 6
 * update the call button and its hint. Boolean fields carry the mode between callbacks, and the
 * cancel and evaluation paths reset the panels and call initMap to return to the request view.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.OrderInfoBean;
import com.capgemini.app.bean.RsaOrderBean;
import com.capgemini.app.bean.RsaRightsBean;
import com.capgemini.app.bean.SOSStatusBean;
import com.capgemini.app.presenter.RoadHelpPresenter;
import com.capgemini.app.util.AMapUtil;
import com.capgemini.app.view.RoadHelpView;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.dialog.RoadHelpDialog;
import com.bellatra.lrapp.helpService.evhc.popupwindow.AddCarPoppupWindow;
import com.bellatra.lrapp.personalCenter.personCodeEntity.MyCommentSubmitCode;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubjectBean;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubmitConBean;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ClickUtil;
import com.bellatra.lrapp.utils.MapUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.PickerUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 一键道路救援页面
 */
public class RoadHelpActivity extends BaseActivity implements RoadHelpView, GeocodeSearch.OnGeocodeSearchListener {


    /**
     * Appointment time row. It is visible only while the make_time radio button is checked; see
     * initOnclick.
     */
    @BindView(R.id.rl_make_time)
    RelativeLayout rlMakeTime;

    @BindView(R.id.rl_now_make)
    RelativeLayout rlNowMake;

    @BindView(R.id.rg_now_make)
    RadioGroup rgNowMake;

    @BindView(R.id.iv_center)
    ImageView mIvCenter;
    /**
     * Filled from AppUtils in initView; selectHistory appends both token and userId to the record
     * page URL as query parameters.
     */
    private String token;
    private String userId;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.tv_carNo)
    TextView mTvCarNo;
    @BindView(R.id.tv_driverName)
    TextView mTvDriverName;
    @BindView(R.id.tv4s_name)
    TextView mTv4SName;
    @BindView(R.id.tv4s_add)
    TextView mTv4SAdd;
    @BindView(R.id.tvType)
    TextView mTvType;

    @BindView(R.id.tvRescueTime)
    TextView tvRescueTime;

    @BindView(R.id.tvRescueTimeTitle)
    TextView tvRescueTimeTitle;

    @BindView(R.id.rlInfo)
    RelativeLayout rlInfo;

    /**
     * One RequestBean is shared by every presenter call, and each caller adds the keys it needs
     * just before it makes the request.
     */
    RequestBean requestBean;
    RoadHelpPresenter presenter;

    @BindView(R.id.tvSuccessPlease)
    TextView tvSuccessPlease;
    @BindView(R.id.tvPleaseContext)
    TextView tvPleaseContext;

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvCarNum)
    TextView tvCarNum;

    @BindView(R.id.tvCarType)
    TextView tvCarType;

    @BindView(R.id.tvMakeTime)
    TextView tvMakeTime;

    @BindView(R.id.shouji_call)
    Button phoneCall;

    @BindView(R.id.help_details)
    RelativeLayout helpDetails;



    @BindView(R.id.tvVin)
    TextView tvVin;


    @BindView(R.id.tvMyOrder)
    TextView tvMyOrder;
    @BindView(R.id.tvMyCarInfo)
    TextView tvMyCarInfo;


    @BindView(R.id.rlHelpDetails)
    RelativeLayout rlHelpDetails;
    @BindView(R.id.rl4sInfo)
    RelativeLayout rl4sInfo;

    @BindView(R.id.rlDriverInfo)
    LinearLayout rlDriverInfo;

    @BindView(R.id.cancel_please)
    TextView cancelPlease;

    /**
     * Assigned in initMap from AMapUtil and configured for a single location fix per start.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    AMap aMap = null;
    /**
     * marker is the main pin placed by setLocal, marker1 is the GPS pin from setCurrentLocal, and
     * markerCar is the rescue vehicle pin. Each is paired with an options field that is compared
     * before the pin is replaced.
     */
    Marker marker, marker1, markerCar;
    MarkerOptions markerOptions, markerLocation, markerOptionsCar;

    /**
     * Request code for the address picker. selectAddress passes the literal 11, which must stay
     * equal to this value for onActivityResult to match it.
     */
    private final int ADDRESS = 11;
    /**
     * Hotline number set in initView. It is dialed from the call button and offered again when
     * creating a request fails.
     */
    String tel;
    /**
     * True means an immediate rescue. False means an appointment, and createRsa then insists on a
     * picked time.
     */
    boolean flag = true;
    /**
     * While true, location fixes and the first driver position move the main pin. While false, GPS
     * fixes go to a separate pin and setOrderData no longer recenters the map.
     */
    boolean localFlag = true;
    /**
     * The equity popup is shown on each poll while this is true. Tapping follow_equity clears it,
     * so later polls do not reopen the popup.
     */
    boolean dialogFlag = true;
    /**
     * True in request mode, where each reverse-geocode result moves the main pin to the camera
     * center. It is false while an order is displayed.
     */
    boolean isMove = true;
    /**
     * Province, city and district joined together, taken from the GPS fix, the reverse geocode or
     * the picked POI, and passed to the address picker.
     */
    String address;
    double lon;
    double lat;

    String city;
    String detailedAdd;
    @BindView(R.id.call_dialog)
    RelativeLayout call_dialog;

    @BindView(R.id.tvMyTime)
    TextView tvMyTime;

    @BindView(R.id.tvMyAdd)
    TextView tvMyAdd;

    @BindView(R.id.tv_yy_time)
    TextView tvYYTime;
    @BindView(R.id.ll_make_time)
    LinearLayout mLltime;

    @BindView(R.id.equity_dialog)
    RelativeLayout equity_dialog;

    @BindView(R.id.ivSos)
    ImageView ivSos;

    @BindView(R.id.llSosDetalis)
    LinearLayout llSosDetalis;

    /**
     * Id of the current rescue order. When it is null or empty, searchRescueOrderInfo sends
     * nothing, which ends the polling chain.
     */
    private String orderId;
    String serviceId;

    CarBean.CarBeanBig cars;
    /**
     * Stays true until an order is created. After that, the call button shows a hint instead of
     * dialing.
     */
    boolean callFlag = true;

    /**
     * ButterKnife routes every listed view id to this single switch.
     */
    @OnClick({R.id.back, R.id.rl_select_car, R.id.title_right, R.id.shouji_call, R.id.please_call, R.id.rl_make_time, R.id.rl_select_add, R.id.iv_location, R.id.cancel_please, R.id.rl_sos_info, R.id.follow_equity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_select_car:
                showUpPop();
                break;
            case R.id.title_right:
                selectHistory();
                break;
            case R.id.shouji_call:
                // While an order is active, the first tap shows the hint and queues message 6 to
                // hide it after 10 seconds. The visibility check keeps repeated taps from queuing
                // extra timers.
                if (!callFlag) {
                    if (call_dialog.getVisibility() == View.GONE) {
                        call_dialog.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(6, 10000);
                    }

                    return;
                }
                // No active order, so the call button dials the hotline directly.
                call_dialog.setVisibility(View.GONE);
                callRescuePhone(tel);
                break;
            case R.id.please_call:

                createRsa();
                break;
            case R.id.cancel_please:
                // Ignores a second tap that lands too soon after the first, so a single cancel
                // confirmation is opened.
                if (ClickUtil.isFastDoubleClick(cancelPlease))
                    return;
                cancelSoS();
                break;
            case R.id.rl_make_time:

                selectMakeTime();
                break;
            case R.id.rl_select_add:
                selectAddress();
                break;
            case R.id.iv_location:
                // Clearing localFlag before initMap sends the new fix to the separate GPS pin
                // instead of moving the chosen rescue point.
                localFlag = false;
                initMap();
                break;

            case R.id.rl_sos_info:
                isSoSDetails();
                break;

            case R.id.follow_equity:
                // Once the user follows the rights link, polls stop reopening the popup.
                dialogFlag = false;
                equity_dialog.setVisibility(View.GONE);
                followEquity();
                break;
        }
    }

    private void followEquity() {
        // Asks for the rights of the current order; the answer arrives in searchRsaRightsSuccess
        // or searchRsaRightsError.
        requestBean.addParams("orderId", orderId);
        presenter.searchRsaRights(requestBean, true);
    }

    @Override
    public void searchRsaRightsSuccess(RsaRightsBean bean) {
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            intent.putExtra("orderId", orderId);
            // Status "1" opens the follow page. Any other status opens the service page. Both
            // pages receive the bean and the orderId.
            if (bean.getOrderRightsStatus().equals("1")) {
                intent.setClass(activity, FollowEquityActivity.class);
            } else {
                intent.setClass(activity, EquityServiceActivity.class);
            }
            AnimationUtil.openActivity(activity, intent);
        }
    }

    @Override
    public void searchRsaRightsError(String errorMsg) {
        Log.e("xxx", "xxx   errorMsg" + errorMsg);
    }

    private void selectHistory() {
        Intent intent = new Intent(this, NewWebViewActivity.class);
        // Identifies the user to the web record list by appending userId and token as query
        // parameters.
        String url = "?userId=" + userId + "&token=" + token;
        Log.i("xxx", "url==https://rescue.example/#/rsa-road-rescue/rescue-list");
        intent.putExtra("url", "https://rescue.example/#/rsa-road-rescue/rescue-list" + url);
        AnimationUtil.openActivity(this, intent);
    }

    private void callRescuePhone(final String tel) {
        // Asks for the call permission first. The confirm dialog appears only once the permission
        // is granted.
        PermissionUtils.getPermission(activity, Config.callPermissions, getString(R.string.phone_permission_content), getString(R.string.phone_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                showCallPhoneDialog(tel);

            }
        });

    }

    /**
     * 跳转到地址选择页面
     */
    private void selectAddress() {
        // Hands the picker the current address, city and the visible address text. The pick comes
        // back in onActivityResult under request code 11.
        Intent intent = new Intent(activity, MyAdressActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("city", city);
        intent.putExtra("detailedAdd", tvAddress.getText().toString());
        AnimationUtil.openActivity(activity, intent, 11);
    }

    /**
     * 弹出预约时间选择器
     */
    private void selectMakeTime() {
        // tvMakeTime is handed to the picker. createRsa and setOrderData read its text as the
        // appointment time.
        PickerUtils.initTimePicker(activity, tvMakeTime);
    }

    /**
     * 取消sos
     */
    private void cancelSoS() {
        // Skips showing a dialog while the activity is finishing, because the window is going
        // away.
        if (isFinishing())
            return;
        new CommomDialog(this, R.style.dialog, "是否取消此次救援申请?", null, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    cancelRsa();
                    dialog.dismiss();
                }
            }
        }).setPositiveButton("确定").setNegativeButton("返回").show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AMap's MapView needs onCreate with the saved state before use. It is used right after
        // super.onCreate, so the views must already be bound at that point.
        mMapView.onCreate(savedInstanceState);
        initOnclick();
        presenter = new RoadHelpPresenter(this);
        // Registers the presenter as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
        // Starts the status flow. The answer lands in loadDataSuccess or loadDataError.
        getInfo();
        // When the screen is opened with an "id" extra, the rights for that order are shown at
        // once. givenOrderId is read in initView, which must have run before this line.
        if (!TextUtils.isEmpty(givenOrderId)) {
            orderId = givenOrderId;
            followEquity();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roadhelp;
    }

    String brand;
    String series;
    String vin;
    String givenOrderId;

    CarBean car;

    @Override
    public void initView() {
        mTvTitle.setText("一键道路救援");
        titleRight.setText("查看记录");
        givenOrderId = getIntent().getStringExtra("id");
        userId = AppUtils.getUserId();
        token = AppUtils.getToken();
        cars = JLRApplication.getInstance().getCars();
        // The first garage car is the default selection, so the car list must not be empty.
        car = cars.getData().get(0);
        tvCarType.setText(car.getCarSeries());
        tvCarNum.setText(car.getCarNo());
        vin = car.getVin();
        brand = car.getCarBrand();
        series = car.getCarSeries();
        tel = "400 000 0000";

    }


    /**
     * 根据订单信息设置界面
     *
     * @param bean
     */
    private void setOrderData(OrderInfoBean bean) {
        OrderInfoBean.OrderInfoVoBean order = bean.getOrderInfoVo();
        OrderInfoBean.CarInfoVoBean car = bean.getCarInfoVo();
        OrderInfoBean.DriverInfoVoBean driver = bean.getDriverInfoVo();
        // 下一次定时消息：5 刷新订单，2 救援完成，1 订单已取消
        int type = 5;
        // Rights flag "1" shows the follow button, and shows the popup while dialogFlag holds. Any
        // other non-empty value hides both. An empty value leaves them as they are.
        if (order != null && !TextUtils.isEmpty(order.getRescueIsHaveRights())) {
            if (order.getRescueIsHaveRights().equals("1")) {
                follow_equity.setVisibility(View.VISIBLE);
                if (dialogFlag)
                    equity_dialog.setVisibility(View.VISIBLE);
            } else {
                follow_equity.setVisibility(View.GONE);
                equity_dialog.setVisibility(View.GONE);

            }
        }
        String currentStatusRemind = bean.getCurrentStatusRemind();
        if (!TextUtils.isEmpty(bean.getCurrentStatusRemind()))
            tvSuccessPlease.setText(bean.getCurrentStatusRemind());
        if (!TextUtils.isEmpty(bean.getCurrentStatusRemindDetail()))
            tvPleaseContext.setText(bean.getCurrentStatusRemindDetail());
        // Without order details only the status texts are updated, and the next poll is still
        // queued with type 5.
        if (order == null) {
            handler.sendEmptyMessageDelayed(type, 60000);
            return;
        }
        // A cancellable order shows the cancel link and hides the time row. Otherwise the row
        // shows the server-supplied time label and value.
        if (!bean.getOrderInfoVo().getCanCancel().equals("1")) {
            cancelPlease.setVisibility(View.GONE);
            rlInfo.setVisibility(View.VISIBLE);
            tvRescueTimeTitle.setText(bean.getCurrentTimeName());
            tvRescueTime.setText(bean.getCorrespondingTime());

        } else {
            cancelPlease.setVisibility(View.VISIBLE);
            rlInfo.setVisibility(View.GONE);
        }
        // Each status string below decides which of rlHelpDetails, rl4sInfo and rlDriverInfo are
        // visible, mostly split by serviceId "路修" or "拖车". A serviceId matching neither leaves the
        // panels as they were. Example: "司机正赶来" with "路修" shows details and driver and hides the
        // dealer panel.
        if ("救援申请成功".equals(currentStatusRemind) || "创建成功".equals(currentStatusRemind)) {
            // 申请刚提交，面板保持不变
        } else if ("救援调派中".equals(currentStatusRemind)) {
            if (order.getServiceId().equals("路修")) {
                rlHelpDetails.setVisibility(View.GONE);
                rlDriverInfo.setVisibility(View.GONE);
                rl4sInfo.setVisibility(View.GONE);
            } else if (order.getServiceId().equals("拖车")) {
                rlHelpDetails.setVisibility(View.VISIBLE);
                rl4sInfo.setVisibility(View.VISIBLE);
                rlDriverInfo.setVisibility(View.GONE);
            }


        } else if ("司机正赶来".equals(currentStatusRemind)) {
            if (order.getServiceId().equals("路修")) {
                rlHelpDetails.setVisibility(View.VISIBLE);
                rlDriverInfo.setVisibility(View.VISIBLE);
                rl4sInfo.setVisibility(View.GONE);
            } else if (order.getServiceId().equals("拖车")) {
                rlHelpDetails.setVisibility(View.VISIBLE);
                rl4sInfo.setVisibility(View.VISIBLE);
                rlDriverInfo.setVisibility(View.VISIBLE);
            }


        } else if ("拖车前往经销商".equals(currentStatusRemind) || "拖车到达经销商".equals(currentStatusRemind)) {
            rlHelpDetails.setVisibility(View.VISIBLE);
            rl4sInfo.setVisibility(View.VISIBLE);
            rlDriverInfo.setVisibility(View.VISIBLE);
        } else if ("救援派送中".equals(currentStatusRemind)) {
            if (order.getServiceId().equals("路修")) {
                rlHelpDetails.setVisibility(View.VISIBLE);
                rlDriverInfo.setVisibility(View.VISIBLE);
                rl4sInfo.setVisibility(View.GONE);
            } else if (order.getServiceId().equals("拖车")) {
                rlHelpDetails.setVisibility(View.VISIBLE);
                rl4sInfo.setVisibility(View.VISIBLE);
                rlDriverInfo.setVisibility(View.VISIBLE);
            }


        } else if ("救援已到达".equals(currentStatusRemind)) {
            if (order.getServiceId().equals("路修")) {
                rlHelpDetails.setVisibility(View.VISIBLE);
                rlDriverInfo.setVisibility(View.VISIBLE);
                rl4sInfo.setVisibility(View.GONE);
            } else if (order.getServiceId().equals("拖车")) {
                rlHelpDetails.setVisibility(View.VISIBLE);
                rl4sInfo.setVisibility(View.VISIBLE);
                rlDriverInfo.setVisibility(View.VISIBLE);
             }
        } else if ("救援完成".equals(currentStatusRemind)) {
            // The handler has no branch for message 2, so a completed order stops the polling
            // loop. The evaluation dialog takes over, and serviceId is kept for RoadHelpDialog.
            type=2;
            rl4sInfo.setVisibility(View.GONE);
            rlDriverInfo.setVisibility(View.GONE);
            rlHelpDetails.setVisibility(View.GONE);
            serviceId = order.getServiceId();
            showDialogEvaluation(order.getUpdateTime());
        } else if ("取消".equals(currentStatusRemind)) {
            // orderCode feeds the text of cancleOrder. Type 1 makes the handler show that notice
            // 60 seconds later.
            orderCode = order.getOrderCode();
            type=1;
        }
        // Centers the map on the driver only once. Clearing localFlag afterwards means later polls
        // update texts and markers without moving the camera.
        if (localFlag && driver != null) {
            if (aMap == null)
                aMap = mMapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setTrafficEnabled(true);
            setLocal(new LatLng(driver.getLatitude(), driver.getLongitude()));
            // The camera targets the driver position with zoom 14, tilt 30 and bearing 0.
            CameraPosition cp = new CameraPosition(new LatLng(driver.getLatitude(), driver.getLongitude()), 14, 30, 0);
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
            aMap.moveCamera(cu);
            localFlag = false;
        }
        if (driver != null && !TextUtils.isEmpty(driver.getAddress()))
            tvMyAdd.setText(driver.getAddress());
        if (order != null && !TextUtils.isEmpty(order.getCreateTime()))
            tvMyTime.setText(order.getCreateTime());
        // The appointment row is hidden only when the driver has no appoint time and the picker
        // text is also empty.
        if ((driver == null || TextUtils.isEmpty(driver.getAppointTime())) && TextUtils.isEmpty(tvMakeTime.getText().toString()))
            mLltime.setVisibility(View.GONE);
        else
            mLltime.setVisibility(View.VISIBLE);
        // Without a driver appoint time, ":00" is appended to the picker text. For example, text T
        // is shown as "T:00", matching what createRsa sends.
        tvYYTime.setText(driver == null || TextUtils.isEmpty(driver.getAppointTime()) ? tvMakeTime.getText().toString() + ":00" : driver.getAppointTime());
        tvVin.setText(driver != null ? driver.getVin() : "");
        tvMyOrder.setText(order.getOrderCode());
        tvMyCarInfo.setText(driver != null ? driver.getModel() + " " + driver.getNumberPlate() : "");
        if (!TextUtils.isEmpty(order.getServiceId())) {
            mTvType.setVisibility(View.VISIBLE);
            mTvType.setText(order.getServiceId());
        }
        // car here is the order's car info, a local variable that shadows the field holding the
        // garage car.
        if (!TextUtils.isEmpty(car.getDriverName())) {
            mTvDriverName.setText(car.getDriverName());
        } else
            mTvDriverName.setText("");
        if (!TextUtils.isEmpty(car.getNumberPlate())) {
            mTvCarNo.setText(car.getNumberPlate());
        } else
            mTvCarNo.setText("");
        if (!TextUtils.isEmpty(order.getRescueDesDescribe())) {
            mTv4SName.setText(order.getRescueDesDescribe());
            mTv4SName.setVisibility(View.VISIBLE);
        } else {
            mTv4SName.setVisibility(View.GONE);
            mTv4SName.setText("");
        }
        if (!TextUtils.isEmpty(order.getDesAddress()))
            mTv4SAdd.setText(order.getDesAddress());
        else
            mTv4SAdd.setText("");
        // carLong receives the latitude string and carLa the longitude, so LatLng(carLong, carLa)
        // is (latitude, longitude). When both are 0 or absent, no vehicle pin is drawn. A
        // non-numeric string makes parseDouble throw.
        double carLong = 0, carLa = 0;
        if (!TextUtils.isEmpty(car.getLatitude()))
            carLong = Double.parseDouble(car.getLatitude());
        if (!TextUtils.isEmpty(car.getLongitude()))
            carLa = Double.parseDouble(car.getLongitude());
        if (carLong != 0 || carLa != 0)
            addCustomMarker(new LatLng(carLong, carLa), order.getServiceId());
        // Each render queues exactly one follow-up message 60 seconds out.
        // searchRescueOrderInfoNewSuccess removes stale ones first, so only one poll is pending at
        // a time.
        handler.sendEmptyMessageDelayed(type, 60000);

    }

    private void addCustomMarker(final LatLng latLng, String type) {

        // Removes the old vehicle pin only while it is still the one built from the stored
        // options, then draws a fresh pin at the new spot.
        if (markerCar != null && markerCar.getOptions().equals(markerOptionsCar)) {
            Log.i("xxx", "aMap.getMapScreenMarkers()----");
            markerCar.remove();
        }
        markerOptionsCar = new MarkerOptions();
        markerOptionsCar.setFlat(true);
        markerOptionsCar.anchor(0.5f, 0.5f);
        markerOptionsCar.position(latLng);
        BitmapDescriptor mCurrentMarker = null;
        // The icon depends on the service type. Any other type leaves the descriptor null.
        if (type.equals("拖车"))
            mCurrentMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_trailer));
        else if (type.equals("路修"))
            mCurrentMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_roadhelp));
        markerOptionsCar.icon(mCurrentMarker);
        markerCar = aMap.addMarker(markerOptionsCar);
    }

    private void initMap() {
        // Fetches the map once. Each call starts a single location fix and rebinds the geocoder
        // and the camera listener.
        if (aMap == null)
            aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        mLocationClient = AMapUtil.getLocationClient(getApplicationContext());// 初始化定位
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();// 启动定位
        // 逆地理编码
        final GeocodeSearch geocoderSearch = AMapUtil.getGeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The camera center, not the GPS fix, becomes the rescue point that createRsa
                // sends. It is then reverse-geocoded within 5000 m in AMap coordinates.
                sosLat = cameraPosition.target.latitude;
                sosLon = cameraPosition.target.longitude;
                //逆地理编码 RegeocodeQuery参数为经纬度，范围(米)，GPS坐标系或amap坐标系
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 5000, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            }
        });
    }

    private void setCurrentLocal(LatLng latlng) {
        // The GPS pin is added only once. While it still matches its stored options, later fixes
        // return here without moving it.
        if (marker1 != null && marker1.getOptions().equals(markerLocation)) {
            Log.i("xxx", "aMap.getMapScreenMarkers()----");
            return;
        }
        markerLocation = new MarkerOptions();
        markerLocation.position(latlng);
        markerLocation.title("当前位置");
        markerLocation.visible(true);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_gps));
        markerLocation.icon(mCurrentMarker);
        marker1 = aMap.addMarker(markerLocation);
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 means the fix succeeded. Any other code is only logged, and the map
                // stays as it was.
                if (aMapLocation.getErrorCode() == 0) {
                    aMapLocation.getLocationType();
                    aMapLocation.getLatitude();
                    aMapLocation.getLongitude();
                    aMapLocation.getAccuracy();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    sdf.format(date);
                    aMapLocation.getAddress();
                    aMapLocation.getCountry();
                    aMapLocation.getProvince();
                    aMapLocation.getCity();
                    aMapLocation.getDistrict();
                    aMapLocation.getStreet();
                    aMapLocation.getStreetNum();
                    aMapLocation.getCityCode();
                    aMapLocation.getAdCode();
                    aMapLocation.getAoiName();
                    // Joins the three names with no separator. For example, province "A", city "B"
                    // and district "C" give "ABC".
                    address = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();
                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();
                    // localFlag chooses whether the fix moves the main rescue pin or places the
                    // separate GPS pin.
                    if (localFlag) {
                        setLocal(new LatLng(lat, lon));
                    } else {
                        setCurrentLocal(new LatLng(lat, lon));
                    }
                    // Recenters on the fix at zoom 14. A finished camera move then reaches
                    // onCameraChangeFinish, which updates sosLat and sosLon.
                    MapUtils.moveMapToPosition(new LatLng(lat, lon), aMap, 14);
                } else {
                    //定位失败
                    Log.e("xxx", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Last camera center. Both stay 0.0 until the first camera move finishes, and createRsa would
     * then send "0.0".
     */
    double sosLat;
    double sosLon;

    private void setLocal(LatLng latlng) {
        // Replaces the previous main pin while it is still the stored one, so a single main pin is
        // kept on the map.
        if (marker != null && marker.getOptions().equals(markerOptions)) {
            Log.i("xxx", "aMap.getMapScreenMarkers()----");
            marker.remove();
        }

        markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_green));
        markerOptions.icon(mCurrentMarker);
        marker = aMap.addMarker(markerOptions);
    }


    private void initOnclick() {
        // The "now" choice sets flag and hides the time row. The "make" choice clears flag and
        // shows the row for picking a time.
        rgNowMake.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.now_time) {
                    flag = true;
                    rlMakeTime.setVisibility(View.GONE);
                } else if (checkedId == R.id.make_time) {
                    flag = false;
                    rlMakeTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getInfo() {
        // Asks for the user's rescue status under the "userId" key. The answer comes back in
        // loadDataSuccess or loadDataError.
        requestBean.addParams("userId", AppUtils.getUserId());
        presenter.oneKeyStatusNew(requestBean, false);
    }


    @Override
    public void loadDataSuccess(SOSStatusBean tData) {
        // A null status means no order, so the request view is shown and the map is located.
        if (tData != null) {
            orderId = tData.getRescueId();
            Log.i("xxx", "bean.getObj().getRescueId()==" + tData.getRescueId());
            // "进行中" shows the order panel and starts polling. "完成" with evaluate flag "1" returns
            // to the request view. "完成" without it loads the order so setOrderData can open the
            // evaluation dialog. Any other status only starts the map.
            if (tData.getRescueStatus().equals("进行中")) {
                rlNowMake.setVisibility(View.GONE);
                helpDetails.setVisibility(View.VISIBLE);
                mIvCenter.setVisibility(View.GONE);
                isMove = false;
                searchRescueOrderInfo();
            } else if (tData.getRescueStatus().equals("完成")) {
                if (tData.getRescueIsEvaluate().equals("1")) {
                    rlNowMake.setVisibility(View.VISIBLE);
                    mIvCenter.setVisibility(View.VISIBLE);
                    helpDetails.setVisibility(View.GONE);
                    isMove = true;
                    hideEquity();
                    initMap();
                } else {
                    rlNowMake.setVisibility(View.GONE);
                    isMove = false;
                    searchRescueOrderInfo();
                }


            } else {
                initMap();
            }
        } else {
            rlNowMake.setVisibility(View.VISIBLE);
            helpDetails.setVisibility(View.GONE);
            mIvCenter.setVisibility(View.VISIBLE);
            isMove = true;
            initMap();
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // A failed status query is treated like having no order, so the map is started for a new
        // request.
        isMove = true;
        initMap();
    }

    /**
     * 救援完成，评价
     */
    private void showDialogEvaluation(String serviceTime) {
        if (isFinishing())
            return;
        // Shows the completion time. Confirming fetches the survey for the current orderId.
        new CommomOnebuttonDialog(this, R.style.dialog, "完成救援时间：\n" + serviceTime, "救援已完成", new CommomOnebuttonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    generateSubject(orderId);
                }
            }
        }).setPositiveButton("去评价").show();
    }

    private void generateSubject(String id) {
        // Requests the survey for this order: bussissId carries the order id, and
        // surveySubjectContestId is sent empty.
        requestBean.addParams("userId", userId);
        requestBean.addParams("surveySubjectContestId", "");
        requestBean.addParams("bussissId", id);
        requestBean.addParams("appType", "APP02");

        presenter.generateSubject(requestBean, true);
    }


    @Override
    public void generateSubjectSuccess(SubjectBean bean) {
        if (bean == null)
            return;
        final int id = bean.getId();
        if (activity.isFinishing())
            return;
        // The dialog gets the serviceId captured in setOrderData. Closing it submits the answers
        // together with this survey's id.
        commomServiceDialog = new RoadHelpDialog(activity, R.style.dialog, serviceId, "评价本次服务", bean, new RoadHelpDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, MyCommentSubmitCode commentcode) {
                commomServiceDialog.dismiss();
                SaveData(commentcode, id);
            }
        });
        commomServiceDialog.show();
    }

    RoadHelpDialog commomServiceDialog;

    private void SaveData(MyCommentSubmitCode myCommentSubmitCode, int id) {
        requestBean.addParams("userId", userId);
        requestBean.addParams("surveyContestId", id);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("tagList", "1,");
        // orderId must be a decimal integer string here, because Integer.valueOf throws on
        // anything else.
        requestBean.addParams("rescueId", Integer.valueOf(orderId));
        requestBean.addParams("replyContent", "111");
        requestBean.addParams("questionResults", myCommentSubmitCode.getQuestionResults());


        presenter.submitContest(requestBean, true);
    }

    @Override
    public void submitContestSuccess(SubmitConBean bean) {
        if (bean != null) {
            ToastUtils.showShort(activity, "提交成功");
        }
        // Resets to the request view. Clearing orderId makes any queued poll a no-op.
        localFlag = true;
        isMove = true;
        orderId = null;
        rlNowMake.setVisibility(View.VISIBLE);
        mIvCenter.setVisibility(View.VISIBLE);
        helpDetails.setVisibility(View.GONE);
        rlHelpDetails.setVisibility(View.GONE);
        hideEquity();
        initMap();
    }


    @Override
    public void submitContestError(String errorMsg) {
        // The order is dropped and the request view is restored even though submission failed; the
        // toast points the user to the message center.
        ToastUtils.showShort(activity, "网络异常，请至消息中心提交评价");
        orderId = null;
        rlNowMake.setVisibility(View.VISIBLE);
        mIvCenter.setVisibility(View.VISIBLE);
        helpDetails.setVisibility(View.GONE);
        rlHelpDetails.setVisibility(View.GONE);
        initMap();
    }

    /**
     * 获取 订单 信息
     */
    private void searchRescueOrderInfo() {
        // With no order there is nothing to fetch, and no further poll is queued.
        if (TextUtils.isEmpty(orderId))
            return;
        requestBean.addParams("id", orderId);
        presenter.searchRescueOrderInfoNew(requestBean, false);
    }

    @Override
    public void searchRescueOrderInfoNewSuccess(OrderInfoBean bean) {
        if (handler != null) {
            // Drops any queued poll message before rendering. Each response then leaves at most the
            // one message setOrderData schedules, so polls do not stack up.
            handler.removeMessages(5);
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        if (bean != null) {
            setOrderData(bean);
        } else {
            // A null order result triggers a fresh status query, which decides the view again.
            getInfo();
        }
    }

    @Override
    public void searchRescueOrderInfoNewError(String errorMsg) {
        Log.e("xxx", "searchRescueOrderInfoNewError  " + errorMsg);
        // Removes every pending message, including the call-button ones, before getInfo restarts
        // the flow from the status.
        handler.removeCallbacksAndMessages(null);
        getInfo();
    }


    /**
     * 创建SOS
     */
    private void createRsa() {
        // Checks run in this order: appointment time (only in appointment mode), plate, address,
        // real name. The first failure reports and returns without sending.
        if (!flag) {
            if (TextUtils.isEmpty(tvMakeTime.getText().toString())) {
                ToastUtils.showShort(this, "请选择预约救援时间！");

                return;
            }
        }
        if (TextUtils.isEmpty(tvCarNum.getText().toString())) {
            ToastUtils.showShort(this, "您暂未维护车牌号码，请您前往个人中心-我的车库完善信息");

            return;
        }
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            ToastUtils.showShort(this, "请选择救援地址！");

            return;
        }
        if (TextUtils.isEmpty(AppUtils.getRealName())) {
            if (isFinishing())
                return;
            new CommomOnebuttonDialog(this, R.style.dialog, "未填写姓名，请至个人信息修改页面修改", "", new CommomOnebuttonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定").show();
            return;
        }
        String name = AppUtils.getRealName();
        requestBean.addParams("address", tvAddress.getText().toString());
        // "" + double turns the coordinate into text. For example, 31.2 is sent as "31.2".
        requestBean.addParams("longitude", "" + sosLon);//lon
        requestBean.addParams("latitude", "" + sosLat);//  lat
        requestBean.addParams("brand", brand);
        requestBean.addParams("model", series);
        requestBean.addParams("vin", vin);
        requestBean.addParams("name", name);
        requestBean.addParams("phone", AppUtils.getMobileNo());
        requestBean.addParams("numberPlate", tvCarNum.getText().toString());
        requestBean.addParams("addressProperty", "1");
        requestBean.addParams("userId", userId);
        requestBean.addParams("appType", "APP02");
        if (!flag) {
            // An appointment sends the picker text plus ":00". An immediate rescue sends an empty
            // appointTime.
            requestBean.addParams("appointTime", tvMakeTime.getText().toString() + ":00");
        } else {
            requestBean.addParams("appointTime", "");
        }
        presenter.createRsaOrder(requestBean, true);
    }


    @Override
    public void createRsaOrderSuccess(RsaOrderBean bean) {
        if (bean != null) {
            // Switches to the order view and stores the new id. getInfo then re-reads the status,
            // whose running branch starts polling.
            mIvCenter.setVisibility(View.GONE);
            Log.e("xxx", "sosLat==" + sosLat + "----sosLon==" + sosLon);
            mTvType.setVisibility(View.GONE);
            localFlag = false;
            isMove = false;
            rlNowMake.setVisibility(View.GONE);
            helpDetails.setVisibility(View.VISIBLE);
            orderId = bean.getId();
            Log.i("xxx", "id==" + bean.getId());
            getInfo();
            // Changes the call button icon and sets callFlag, so taps show the hint. Message 0
            // swaps in the active icon after 60 seconds.
            phoneCall.setBackgroundResource(R.mipmap.icon_rescue_services);
            callFlag = false;
            handler.sendEmptyMessageDelayed(0, 60000);

        } else
            showDialogCall();
    }

    @Override
    public void createRsaOrderError(String errorMsg) {
        // A failed request offers to dial the hotline instead.
        showDialogCall();
    }

    /**
     * 取消救援
     */
    private void cancelRsa() {
        // Drops queued polls and notices so none fires while the cancel is in flight.
        handler.removeCallbacksAndMessages(null);
        requestBean.addParams("userId", userId);
        requestBean.addParams("id", orderId);
        requestBean.addParams("appType", "APP02");
        presenter.cancelRsaOrder(requestBean, true);
    }


    @Override
    public void cancelRsaOrderSuccess(BaseBean bean) {
        // Returns to request mode and clears all map overlays when a map exists, then relocates
        // through initMap.
        localFlag = true;
        isMove = true;
        if (aMap == null) {
            aMap = mMapView.getMap();
        } else
            aMap.clear();

        hideEquity();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        initMap();
        rlNowMake.setVisibility(View.VISIBLE);
        helpDetails.setVisibility(View.GONE);
        mIvCenter.setVisibility(View.VISIBLE);
    }


    /**
     * Its delayed messages run on the thread that built the activity. Message 2 has no branch and
     * is dropped.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    phoneCall.setBackgroundResource(R.mipmap.icon_rescue_services_active);
                    break;

                case 5:
                    searchRescueOrderInfo();
                    break;
                case 1:
                    cancleOrder();
                    break;
                case 6:
                    call_dialog.setVisibility(View.GONE);
                    break;
            }

        }
    };

    @Override
    public void cancelRsaOrderError(String errorMsg) {
        Log.e("xxx", "errorMsg==" + errorMsg);
        ToastUtils.showShort(activity, "取消失败，请稍后重试");
        // The cancel failed, so the order view resumes polling.
        searchRescueOrderInfo();
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    /**
     * Expands or collapses the SOS details and flips the arrow icon to match.
     */
    private void isSoSDetails() {
        if (llSosDetalis.getVisibility() == View.VISIBLE) {
            llSosDetalis.setVisibility(View.GONE);
            ivSos.setImageResource(R.mipmap.icon_arrow_right);
        } else {
            llSosDetalis.setVisibility(View.VISIBLE);
            ivSos.setImageResource(R.mipmap.icon_arrow_up);
        }
    }

    private void showDialogCall() {
        // Requests the call permission, then offers to dial the hotline after a failed request.
        PermissionUtils.getPermission(this, Config.callPermissions, getString(R.string.phone_permission_content), getString(R.string.phone_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                if (isFinishing())
                    return;
                new CommomDialog(activity, R.style.dialog, "请重新申请救援，或拨打\n\n" + tel, "发送失败", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            PhoneUtils.CallP(activity, tel);
                            dialog.dismiss();
                        }
                    }
                }).setPositiveButton("确定").setNegativeButton("取消").show();
            }
        });
    }

    private String orderCode;

    /**
     * Shows the cancelled order number. Confirming clears the order and restores the request view
     * and map.
     */
    private void cancleOrder() {
        Log.i("xxx", "cancleOrder");
        if (isFinishing())
            return;
        new CommomOnebuttonDialog(this, R.style.dialog, "\n您发起的单号为\n" + orderCode + "的道路救援服务已经取消\n", "", new CommomOnebuttonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                orderId = null;
                rlNowMake.setVisibility(View.VISIBLE);
                helpDetails.setVisibility(View.GONE);
                rlHelpDetails.setVisibility(View.GONE);
                rl4sInfo.setVisibility(View.GONE);
                rlDriverInfo.setVisibility(View.GONE);
                mIvCenter.setVisibility(View.VISIBLE);
                localFlag = true;
                isMove = true;
                hideEquity();

                initMap();
            }
        }).setPositiveButton("确定").show();
    }

    private void showUpPop() {
        AddCarPoppupWindow window = new AddCarPoppupWindow();
        // Picking a car updates the plate and type texts and the vin, brand and series that
        // createRsa sends. The add button opens car binding.
        window.showUpPop(this, cars.getData(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tvCarType.setText(cars.getData().get(position).getCarSeries());
                tvCarNum.setText(cars.getData().get(position).getCarNo());
                vin = cars.getData().get(position).getVin();
                brand = cars.getData().get(position).getCarBrand();
                series = cars.getData().get(position).getCarSeries();
                window.hidePop();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationUtil.openActivity(activity, BindCarActivity.class);
                window.hidePop();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful address pick is handled. It expects a PoiItem under the "poi" extra.
        if (requestCode == ADDRESS && resultCode == RESULT_OK) {
            PoiItem item1 = data.getParcelableExtra("poi");
            address = item1.getProvinceName() + item1.getCityName() + item1.getDirection();
            detailedAdd = item1.getTitle();
            city = item1.getCityCode();
            tvAddress.setText(detailedAdd);
            Log.e("xxx", "item.getLatLonPoint().getLatitude()===" + item1.getLatLonPoint().getLatitude());
            // Moves the main pin and the camera to the picked POI, using the same zoom, tilt and
            // bearing as the driver view.
            setLocal(new LatLng(item1.getLatLonPoint().getLatitude(), item1.getLatLonPoint().getLongitude()));
            CameraPosition cp = new CameraPosition(new LatLng(item1.getLatLonPoint().getLatitude(), item1.getLatLonPoint().getLongitude()), 14, 30, 0);
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
            aMap.moveCamera(cu);
        }
    }


    private void showCallPhoneDialog(final String phone) {
        if (isFinishing())
            return;
        // Shows the number and dials it only on confirm.
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, phone, null, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    PhoneUtils.CallP(activity, phone);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * This and the following lifecycle hooks forward to MapView, which AMap needs to manage its
     * rendering and state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Removes delayed polls and dialogs so none of them touches views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        // A failed search is ignored. The first nearby POI title becomes the address, and an
        // empty list keeps the old text.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null)
            return;
        // Stores the city code and the joined province, city and district for the address picker.
        city = regeocodeResult.getRegeocodeAddress().getCityCode();
        address = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity() + regeocodeResult.getRegeocodeAddress().getDistrict();
        List<PoiItem> list = regeocodeResult.getRegeocodeAddress().getPois();
        if (!list.isEmpty()) {
            tvAddress.setText(list.get(0).getTitle());
        }
        // In request mode, the main pin follows the camera center that was just geocoded.
        if (isMove) {
            setLocal(new LatLng(sosLat, sosLon));
        }
        Log.e("xxx", "sosLat111==" + sosLat + "----sosLon1111==" + sosLon);
    }

    @Override
    public void generateSubjectError(String errorMsg) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @BindView(R.id.follow_equity)
    Button follow_equity;

    /**
     * Acts only while the follow button is visible, and hides the popup together with it.
     */
    private void hideEquity() {
        if (follow_equity.getVisibility() == View.VISIBLE) {
            follow_equity.setVisibility(View.GONE);
            equity_dialog.setVisibility(View.GONE);
        }
    }


}
