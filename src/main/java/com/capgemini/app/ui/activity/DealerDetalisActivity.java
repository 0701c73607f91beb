/*
 * Shows one dealer's detail screen: name, address, distance, hours, service tags, a map marker,
 * the user's saved service-advisor cards and the first coupon offer, with actions to star the
 * dealer, navigate, call, book service, open a test-drive page or list coupons. The dealer comes
 * either as a bean extra, shown at once, or, when a dealer code is passed, through a one-shot
 * location fix whose coordinates go to DealerDetalisPresenter; its loadDataSuccess callback then
 * renders the dealer. The presenter answers through the DealerDetalisView callbacks below, and all
 * requests reuse the single requestBean. On leaving, backData hands the possibly updated bean back
 * to the caller.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.CollectListBean;
import com.capgemini.app.bean.DMSCouponBean;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.presenter.DealerDetalisPresenter;
import com.capgemini.app.ui.adatper.ServiceConAdapter;
import com.capgemini.app.util.AMapUtil;
import com.capgemini.app.util.DateUtil;
import com.capgemini.app.view.DealerDetalisView;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.MapUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.tortavo.base.bean.RequestBean;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 经销商详情
 */
public class DealerDetalisActivity extends BaseActivity implements DealerDetalisView {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_img)
    ImageView ivImg;

    @BindView(R.id.collection)
    CheckBox checkBox;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_car_collect_dealer_num)
    TextView tvDistance;
    @BindView(R.id.tv_street_door)
    TextView tvDoor;
    @BindView(R.id.tv_current_factory)
    TextView tvCurrent;
    @BindView(R.id.tv_direct_service_center)
    TextView tvDirect;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.btn_trial_ride)
    Button btnTrialRide;
    @BindView(R.id.btn_service_book)
    Button btnServiceBook;

    @BindView(R.id.card_title)
    TextView cardTitle;

    @BindView(R.id.ll_list)
    LinearLayout llList;

    @BindView(R.id.ll_price)
    LinearLayout ll_price;

    @BindView(R.id.ll_server)
    LinearLayout ll_server;

    //收藏操作类型
    String start;

    /**
     * Dealer being shown. It comes from the "bean" intent extra or is replaced by loadDataSuccess,
     * and it is what backData returns and what the call, navigation, trial and marker actions
     * read.
     */
    MapListBean.DataBean bean;
    /**
     * Cars from the application object. Whether it holds any entries decides if the service
     * booking button is offered.
     */
    CarBean.CarBeanBig cars;
    /**
     * Stays true until the star checkbox sends an update; backData takes false as the sign that
     * the star state changed.
     */
    boolean flag = true;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;

    @BindView(R.id.tv_card_price)
    TextView tvCardPrice;

    @BindView(R.id.tv_card_count_price)
    TextView tvCardCountPrice;

    @BindView(R.id.tv_card_data)
    TextView tv_card_data;

    @BindView(R.id.tv_card_num)
    TextView tv_card_num;

    @BindView(R.id.tv_card_count)
    TextView tv_card_count;

    @BindView(R.id.tv_is_card)
    TextView tv_is_card;

    @BindView(R.id.ll_card)
    LinearLayout mLlCard;

    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;

    @BindView(R.id.mapView)
    MapView mMapView;
    ServiceConAdapter mAdapter;

    AMap aMap = null;
    private String userId;
    private String token;
    String dealerCode;
    DealerDetalisPresenter dealerDetalisPresenter;
    /**
     * Number to dial, set by startSaleTel or startAfterTel just before the permission request, so
     * callPhone reads the chosen one.
     */
    String phone;

    /**
     * User coordinates from the location fix, sent with the dealer detail request.
     */
    double lat;
    double lon;

    /**
     * 请求bean
     */
    RequestBean requestBean;
    /**
     * Rows behind the card list. collectDealerInfoResult replaces it and removeBusinessCardResult
     * shrinks it, so swipe positions index into it.
     */
    List<CollectListBean> listColl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the activity lifecycle forwarded; this call and the ones in onResume,
        // onPause and onDestroy keep the map in step.
        mMapView.onCreate(savedInstanceState);

        dealerDetalisPresenter = new DealerDetalisPresenter(this);
        // Registering the presenter as a lifecycle observer lets it follow this activity's
        // lifecycle.
        getLifecycle().addObserver(dealerDetalisPresenter);
        requestBean = new RequestBean();

        //没有经销商编码时直接显示传入的经销商，否则先定位再请求详情
        if (TextUtils.isEmpty(dealerCode)) {
            // dealerCode and bean are read here and only initView assigns them from the intent, so
            // initView must already have run. With no code the caller must have passed a bean
            // extra; showData renders it and sets dealerCode, so the coupon request below has a
            // code on both paths.
            showData();
            getCollectDealer(bean.getId());
        } else {
            // Otherwise the dealer is fetched by position: initMap starts a single location fix
            // whose listener calls requestDealer, and the detail arrives in loadDataSuccess.
            initMap();
        }

        // Users with at least one car get the service booking button and a white trial ride button
        // with main-colour text. Otherwise booking is hidden and trial ride takes the main colour
        // as its background.
        if (cars != null && cars.getData() != null && cars.getData().size() > 0) {
            btnServiceBook.setVisibility(View.VISIBLE);
            btnTrialRide.setBackgroundResource(R.color.white);
            btnTrialRide.setTextColor(getResources().getColor(R.color.main_btn_bg));
        } else {
            btnServiceBook.setVisibility(View.GONE);
            btnTrialRide.setBackgroundResource(R.color.main_btn_bg);
            btnTrialRide.setTextColor(getResources().getColor(R.color.white));
        }

        // Runs on both paths but only sends when isNewLogin is true; the reply fills the coupon
        // card in dmsCouponListResult.
        getCouponListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location client exists only if initMap ran, hence the null check before stopping and
        // destroying it.
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealer_details;
    }

    @Override
    public void initView() {
        title.setText("经销商");
        userId = AppUtils.getUserId();
        token = AppUtils.getToken();

        // The map controller is taken once here so initMap and setMap can use aMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        cars = JLRApplication.getInstance().getCars();
        // onCreate picks its path from these two extras, depending on whether dealerCode is empty.
        bean = (MapListBean.DataBean) getIntent().getSerializableExtra("bean");
        dealerCode = getIntent().getStringExtra("dealerCode");

        // Rows get the right-side delete menu built by swipeMenuCreator, and its clicks go to
        // mMenuItemClickListener.
        mAdapter = new ServiceConAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.divider_color)));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);

        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Created only by initMap, so it stays null on the bean path; onDestroy checks for that.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A zero error code is treated as a successful fix. Any other code is only logged and
            // no dealer request is sent.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息

                    // Only latitude and longitude are kept; they feed requestDealer and a marker
                    // at the user's own position.
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    requestDealer();

                    // This marker marks the user. showData adds a second marker at the dealer once
                    // loadDataSuccess arrives.
                    setMap(new LatLng(lat, lon));

                } else {
                    //定位失败
                    Log.e("xxx", "ErrorInfo===" + amapLocation.getErrorInfo());
                }
            }
        }
    };

    private void requestDealer() {
        // Coordinates are sent as strings built by concatenation, e.g. 31.2 becomes "31.2". The
        // reply arrives in loadDataSuccess or loadDataError.
        requestBean.addParams("userId", userId);
        requestBean.addParams("dealerCode", dealerCode);
        requestBean.addParams("longitude", lon + "");
        requestBean.addParams("latitude", lat + "");
        requestBean.addParams("appType", "APP02");
        dealerDetalisPresenter.getDealerDetail(requestBean, true);
    }

    /**
     * 设置经销商收藏
     */
    private void updateCollection() {
        // Set before the request is sent, so backData treats the star as changed from this point,
        // whatever the reply.
        flag = false;
        requestBean.addParams("userId", userId);
        requestBean.addParams("dealerCode", dealerCode);
        // start holds "1" when the box was just checked and "2" when unchecked. This matches
        // showData, which shows the box checked unless the dealer's star value is "2".
        requestBean.addParams("operationType", start);
        dealerDetalisPresenter.setDealerStar(requestBean, true);
    }

    /**
     * 收藏经销商明细
     */
    private void getCollectDealer(int dealerId) {
        // Skipped unless isNewLogin is true. The bean path passes bean.getId(), while a fetched
        // detail passes getDealerId(); the list arrives in collectDealerInfoResult.
        if (AppUtils.isNewLogin()) {
            requestBean.addParams("customerId", userId);
            requestBean.addParams("dealerId", dealerId + "");
            dealerDetalisPresenter.getCollectDealerInfo(requestBean, true);
        }
    }

    /**
     * Row index of the card whose removal was requested; removeBusinessCardResult removes this
     * index from listColl.
     */
    int Collposition;

    /**
     * 移除名片
     */
    private void removeBusinessCard(String id) {
        requestBean.addParams("customerId", userId);
        requestBean.addParams("saId", id);
        // The reply arrives in removeBusinessCardResult, which drops the recorded row.
        dealerDetalisPresenter.removeBusinessCard(requestBean, true);
    }

    /**
     * 获取优惠卷列表
     */
    private void getCouponListData() {
        if (AppUtils.isNewLogin()) {
            requestBean.addParams("userId", userId);
            requestBean.addParams("dealerCode", dealerCode);
            requestBean.addParams("appType", "APP02");
            dealerDetalisPresenter.searchDmsCouponActivity(requestBean, true);
        }
    }

    private void showData() {
        // Copying the code here gives the later star, coupon and coupon-list actions a dealer code
        // even when the activity was opened with only a bean.
        dealerCode = bean.getDealerCode();
        tvTitleName.setText(bean.getDealerName());
        tvAdd.setText(bean.getDealerDetailAddress());
        // Distance text gets a "km" suffix unless it already contains one, e.g. "3.2" shows
        // "3.2km" while "3.2km" stays as is.
        if (bean.getDistanceDisplay().contains("km")) {
            tvDistance.setText(bean.getDistanceDisplay());
        } else {
            tvDistance.setText(bean.getDistanceDisplay() + "km");
        }

        tvTime1.setText(bean.getDealerBusinessHours());
        // The star box is checked for any star value other than "2", including null.
        checkBox.setChecked(!"2".equals(bean.getIsDealerStar()));
        // Each of the three known service codes reveals its tag view, and other codes are ignored.
        // An empty list hides the whole tag row.
        if (bean.getDealerServiceApiVoList().size() > 0) {
            for (MapListBean.DataBean.DealerServiceApiVoListBean serviceApiVo : bean.getDealerServiceApiVoList()) {
                switch (serviceApiVo.getServiceCode()) {
                    case "SPESER01":
                        tvDoor.setVisibility(View.VISIBLE);
                        break;
                    case "SPESER02":
                        tvDirect.setVisibility(View.VISIBLE);
                        break;
                    case "SPESER03":
                        tvCurrent.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            llList.setVisibility(View.GONE);
        }

        // Adds a dealer marker at the dealer's coordinates and moves the camera there.
        setMap(new LatLng(bean.getAmapLatitude(), bean.getAmapLongitude()));
    }

    private void startPermissionCall() {
        // Dialing starts only after the phone permission is granted; the dialog then uses the
        // number held in phone.
        PermissionUtils.getPermission(activity, Config.callPermissions, getString(R.string.phone_permission_content), getString(R.string.phone_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                callPhone();
            }
        });
    }

    private void callPhone() {
        PhoneUtils.showCallPhoneDialog(activity, phone);
    }

    private void initMap() {
        // Zoom buttons are hidden and the live traffic layer is turned on before locating.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setTrafficEnabled(true);//显示实时路况图层，aMap是地图控制器对象。

        // The location client comes from AMapUtil. The one-shot option makes the listener deliver
        // a single fix, so requestDealer runs once per start.
        mLocationClient = AMapUtil.getLocationClient(getApplicationContext());
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Each call adds a new marker and replaces the shared click listener; earlier markers stay on
     * the map.
     */
    private void setMap(LatLng latLng) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title("当前位置");
        options.visible(true);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icons_dealers)));
        aMap.addMarker(options);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Before a dealer is loaded, returning false leaves the map's default handling.
                // Once loaded, any marker, including the user's, shows the dealer's name and
                // address.
                if (bean == null) {
                    return false;
                }

                marker.setTitle(bean.getDealerName());
                marker.setSnippet(bean.getDealerDetailAddress());
                marker.showInfoWindow();
                return true;
            }
        });

        // Camera moves to the point at zoom level 17.
        MapUtils.moveMapToPosition(latLng, aMap, 17);
    }

    @OnClick({R.id.back, R.id.collection, R.id.btn_nav, R.id.btn_trial_ride, R.id.btn_service_book, R.id.tv_sale_tel, R.id.tv_after_tel, R.id.ll_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:         //返回
                backData();
                break;
            case R.id.collection: //收藏
                //判断登录
                if (AppUtils.isLogin(activity)) {
                    // The CheckBox has already toggled when this runs, so its new state picks the
                    // request: checked sends "1", unchecked sends "2".
                    if (checkBox.isChecked()) {
                        start = "1";
                        updateCollection();
                    } else {
                        start = "2";
                        updateCollection();
                    }
                } else {
                    // Without login the toggle is undone, so the box keeps showing the saved star
                    // state.
                    checkBox.setChecked(!checkBox.isChecked());
                }
                break;
            case R.id.btn_nav:      //导航功能
                if (bean != null) {
                    // The navigation choice uses the dealer's address text, not its coordinates.
                    new MapUtils().showUpPop(activity, bean.getDealerDetailAddress());
                }
                break;
            case R.id.btn_trial_ride:   //试乘试驾
                // Trial ride needs a login and a loaded dealer, since startTrial reads many bean
                // fields.
                if (AppUtils.isLogin(activity) && bean != null) {
                    startTrial();
                }
                break;
            case R.id.btn_service_book: //服务预约
                //友盟统计
                MobclickAgent.onEventObject(activity, "Android_DealerCenter_ToServiceBooking", JLRApplication.getMap_Umeng());
                // Service booking opens with the current bean as its dealer extra.
                startServiceBook();
                break;
            case R.id.tv_sale_tel://销售电话
                startSaleTel();
                break;
            case R.id.tv_after_tel://售后电话
                startAfterTel();
                break;
            case R.id.ll_card://优惠券列表
                // The coupon list receives the displayed dealer name and the dealer code.
                Intent intent = new Intent(activity, CouponListActivity.class);
                intent.putExtra("name", tvTitleName.getText().toString());
                intent.putExtra("dealerCode", dealerCode);
                AnimationUtil.openActivity(activity, intent);
                break;
        }
    }

    private void backData() {
        // A bean is returned with RESULT_OK whenever one exists, even without a star change.
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("data", bean);
            setResult(RESULT_OK, intent);
        }
        // dealerCode is also filled by showData, so whenever data was shown and the star was
        // toggled, the result carries bean with its new star.
        if (!TextUtils.isEmpty(dealerCode) && !flag) {
            setResult(RESULT_OK, new Intent().putExtra("data", bean));
        }

        finish();
    }

    private void startSaleTel() {
        // Returns silently when there is no dealer or no sales number.
        if (bean == null || TextUtils.isEmpty(bean.getJaguarSalesTel())) {
            return;
        }
        phone = bean.getJaguarSalesTel();
        startPermissionCall();
    }

    private void startAfterTel() {
        // Same guard for the after-sales number.
        if (bean == null || TextUtils.isEmpty(bean.getJaguarAftersalesTel())) {
            return;
        }
        phone = bean.getJaguarAftersalesTel();
        startPermissionCall();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so a held key does not call backData repeatedly.
        // Returning true skips the default back handling, since backData finishes the activity
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 服务预约
     */
    private void startServiceBook() {
        Intent intent = new Intent(activity, VehicleBookingActivity.class);
        // The booking screen reads the dealer from the "dealer" extra.
        intent.putExtra("dealer", bean);
        AnimationUtil.openActivity(activity, intent);
    }

    /**
     * 试乘试驾
     */
    private void startTrial() {
        Log.i("xxx", "startTrial === ");
        // The base address already ends in "?", so the built query string is appended directly.
        String url = "https://testdrive.example/#/marketing/test-driver?";
        Intent intent = new Intent(activity, WebViewShowActivity.class);
        String userNmae = AppUtils.getRealName();
        StringBuilder stringBuilder = new StringBuilder();
        // Phone, region codes, names of province and city, and dealer code are appended as they
        // are. Only the dealer name, address and user name go through Uri.encode, e.g. "a b"
        // becomes "a%20b".
        stringBuilder.append("testDriverPhoneNo=");
        stringBuilder.append(AppUtils.getMobileNo());
        stringBuilder.append("&testDriverGeoProvinceAdCode=");
        stringBuilder.append(bean.getDealerProvinceCode());
        stringBuilder.append("&testDriverGeoProvinceName=");
        stringBuilder.append(bean.getProvince());
        stringBuilder.append("&testDriverGeoCityAdCode=");
        stringBuilder.append(bean.getDealerCityCode());
        stringBuilder.append("&testShortCityCode=");
        stringBuilder.append(bean.getShortCityCode());
        stringBuilder.append("&testDriverGeoCityName=");
        stringBuilder.append(bean.getCity());
        stringBuilder.append("&testDriverDealerCode=");
        stringBuilder.append(bean.getDealerCode());
        stringBuilder.append("&testDriverDealerName=");
        stringBuilder.append(Uri.encode(bean.getDealerName()));
        stringBuilder.append("&testDriverDealerDetailAddress=");
        stringBuilder.append(Uri.encode(bean.getDealerDetailAddress()));
        stringBuilder.append("&testDriverUserName=");
        stringBuilder.append(Uri.encode(userNmae));
        String extre = stringBuilder.toString();
        url = url + extre;
        // The web screen receives the full address in the "url" extra.
        intent.putExtra("url", url);
        AnimationUtil.openActivity(activity, intent);
    }


    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataSuccess(MapListBean.DataBean tData) {
        // A fetched dealer replaces bean, is rendered by showData, and then starts the saved-card
        // request with its dealerId.
        bean = tData;
        showData();
        getCollectDealer(tData.getDealerId());
    }

    @Override
    public void setDealerStarResult(String obj) {
        // Writes the requested star value into bean once the server answers, so the bean backData
        // returns matches the box.
        if (bean != null) {
            bean.setIsDealerStar(start);
        }
    }

    @Override
    public void collectDealerInfoResult(List<CollectListBean> tData) {
        Log.e("xxx", "collectDealerInfoResult==");
        // A null or empty list leaves the card section as it was. Otherwise the section is shown
        // and listColl takes the new list, so swipe positions match the rows.
        if (tData != null && tData.size() > 0) {
            ll_server.setVisibility(View.VISIBLE);
            listColl = tData;
            Log.e("xxx", "collectDealerInfoResult-------" + tData.size());
            mAdapter.notifyDataSetChanged(tData);
        }
    }

    @Override
    public void removeBusinessCardResult(String obj) {
        // Removes the row recorded in Collposition when the delete was swiped, then refreshes the
        // adapter.
        listColl.remove(Collposition);
        mAdapter.notifyDataSetChanged(listColl);
    }

    /**
     * 优惠券列表
     */
    @Override
    public void dmsCouponListResult(List<DMSCouponBean> tData) {
        // The card title takes the displayed dealer name whether or not any coupon came back.
        cardTitle.setText(tvTitleName.getText().toString());
        if (tData != null && tData.size() > 0) {
            mLlCard.setVisibility(View.VISIBLE);
            // Only the first coupon is shown; this local bean shadows the dealer field.
            DMSCouponBean bean = tData.get(0);
            tvCardName.setText(bean.getTitle());
            tvCardPrice.setText("¥" + DateUtil.doubleTrans(bean.getPurchaseAmount()));
            tvCardCountPrice.setText("代 ¥ " + DateUtil.doubleTrans(bean.getAmount()));
            // Images with type id 1 are loaded into ivImg. If several match, each load targets the
            // same view and the last one remains.
            if (bean.getCouponImages() != null && bean.getCouponImages().size() > 0) {
                for (DMSCouponBean.CouponImagesBean couponImag : bean.getCouponImages()) {
                    if (couponImag.getImageTypeId() == 1) {
                        Glide.with(activity).load(couponImag.getImageUrl()).into(ivImg);
                    }
                }
            }

            // Type "1" is a fixed date range formatted from the begin and end times. Type "2"
            // lasts a number of days after claiming, and other types leave the validity text
            // unchanged.
            if (bean.getExpirationTypeId().equals("1")) {
                String startTime = DateUtil.transferLongToDate("yyyy-MM-dd", bean.getBeginTime());
                String endTime = DateUtil.transferLongToDate("yyyy-MM-dd", bean.getEndTime());

                tv_card_data.setText("有效期：" + startTime + " 至 " + endTime);
            } else if (bean.getExpirationTypeId().equals("2")) {

                tv_card_data.setText("有效期：领取（购买）后" + bean.getValidDays() + " 天内有效 ");
            }

            // A remaining count of -1 shows "9999". Otherwise the claimed count is capacity minus
            // remaining, e.g. capacity 100 with 30 left shows "70" over "/100".
            if (bean.getRemainingQty() == -1) {
                tv_card_num.setText("9999");
            } else {
                tv_card_num.setText((bean.getCapacity() - bean.getRemainingQty()) + "");
            }

            // A capacity of -1 is shown as "/9999".
            if (bean.getCapacity() == -1) {
                tv_card_count.setText("/9999");
            } else {
                tv_card_count.setText("/" + bean.getCapacity());
            }

            // Purchasable coupons (isPurchase 1) show the price row and the bought label. Others
            // hide the price and show the claimed label.
            if (bean.getIsPurchase() == 1) {
                ll_price.setVisibility(View.VISIBLE);
            } else {
                ll_price.setVisibility(View.GONE);
            }


            if (bean.getIsPurchase() == 1) {
                tv_is_card.setText("已抢券");
            } else {
                tv_is_card.setText("已领券");
            }
        }
    }

    @Override
    public void dmsCouponListErrorResult(String obj) {
        // Errors are only logged; the coupon card is left as it was.
        Log.e("xxx", "dmsCouponListErrorResult   errorMsg==" + obj);

    }

    @Override
    public void loadDataError(String errorMsg) {
        // Dealer detail errors are likewise only logged, so nothing on screen changes.
        Log.e("xxx", "errorMsg==" + errorMsg);

    }


    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed first so the row snaps back before the list changes.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only the right-side menu acts. It asks to remove the card at this row, using the id
            // from listColl at the same position.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                removeBusinessCard(listColl.get(position).getId() + "");
                Collposition = position;
            }

        }
    };
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // The delete button's width is dp_70 in pixels, and it fills the row height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right menu gets an item, which matches the listener's check for
            // RIGHT_DIRECTION alone.
            swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。
        }
    };
}
