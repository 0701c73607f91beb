/*
 * Shows dealers on an AMap map around the device's location and lets the user filter them, open
 * one or pick one. Startup asks for a single location fix. The fix sets lat/lon and the city code,
 * then requests dealers through MapsPresenter. loadDataSuccess redraws the map and the list. Each
 * dealer marker carries a MarkerSign whose id is the dealer's index in listData, so list rows,
 * markers and the detail result all address the same entries. Filter checkboxes, the area picker
 * and collection toggles each send the request again with the same RequestBean instance.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.AreaBean;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.bean.MarkerSign;
import com.capgemini.app.presenter.MapsPresenter;
import com.capgemini.app.ui.adatper.MapAdapter;
import com.capgemini.app.util.AMapUtil;
import com.capgemini.app.view.MapsView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.entity.LocalCity;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.MapUtils;
import com.tortavo.base.bean.RequestBean;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MapActivity extends BaseActivity implements MapsView {
    private String TAG = "MapActivity";
    AMap aMap = null;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.map)
    MapView mMapView;
    MarkerOptions markerOptions;
    @BindView(R.id.recycle_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.cb_door)
    CheckBox cbDoor;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.cb_direct)
    CheckBox cbDirect;
    @BindView(R.id.cb_current)
    CheckBox cbCurrent;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    @BindView(R.id.tv_now_add)
    TextView tvNowAdd;
    MapsPresenter mapsPresenter;
    MapAdapter mAdapter;
    List<String> arr;
    String cityCode;
    String pro;
    String proCode;
    String selCity;

    ArrayList<LocalCity> cityList;
    int resultPosition;
    private String userId;
    private String token;
    /**
     * Request code for the dealer detail screen; its result replaces the entry at resultPosition.
     */
    private final int DETALIS = 11;
    /**
     * Request code for the area picker; its result changes cityCode and reloads the list.
     */
    private final int AREA_SELECT = 10;
    private double lat;
    private double lon;
    List<LatLng> locations;
    /**
     * Dealers from the last non-empty response; marker ids and adapter positions index into it.
     */
    List<MapListBean.DataBean> listData;
    RequestBean requestBean;
    /**
     * Taken from the "type" extra; it chooses the title and what a row click does (open details,
     * or return a dealer to the caller).
     */
    String type;


    /**
     * 定义AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * 定义AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定义AMapLocationListener监听回调接口对象
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Runs once per startLocation, because the client is set to a single fix in initMap.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    aMapLocation.getLocationType();
                    aMapLocation.getLatitude();//获取纬度
                    aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);//定位时间
                    aMapLocation.getAddress();//地址
                    aMapLocation.getCountry();//国家信息
                    aMapLocation.getProvince();//省信息
                    aMapLocation.getCity();//城市信息
                    aMapLocation.getDistrict();//城区信息
                    aMapLocation.getStreet();//街道信息
                    aMapLocation.getStreetNum();//街道门牌号信息
                    aMapLocation.getCityCode();//城市编码
                    aMapLocation.getAdCode();//地区编码
                    aMapLocation.getAoiName();//获取当前定位点的AOI信息
                    // The fix is kept in lat/lon for later requests and for the recenter button.
                    lat = aMapLocation.getLatitude();//获取纬度
                    lon = aMapLocation.getLongitude();
                    recyclerView.setVisibility(View.VISIBLE);
                    tvLocal.setVisibility(View.VISIBLE);
                    setMap(new LatLng(lat, lon));


                    // A cityCode extra from the caller wins over the located city. An empty extra,
                    // or one equal to "xxx", falls back to the location's code.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("cityCode"))
                            && !"xxx".equals(getIntent().getStringExtra("cityCode"))) {
                        cityCode = getIntent().getStringExtra("cityCode");
                    } else {
                        cityCode = aMapLocation.getCityCode();
                    }
                    cur_Province = aMapLocation.getProvince();

                    // getCityName scans cityList, which initLocalCity fills after location has
                    // been started in onCreate.
                    titleRight.setText(getCityName(cityCode));
                    Log.i("xxx", "amapLocation.getCityCode()==" + aMapLocation.getCityCode() + "----cityCode=" + cityCode);

                    // The first request is sent with an empty service list, so no service filter
                    // applies.
                    arr = new ArrayList<>();
                    getDistributorList(arr);
                } else {
                    //定位失败
                    Log.e("xxx", "ErrorInfo===" + aMapLocation.getErrorInfo());
                    // If the fix fails, no request is sent and the list stays hidden.
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(activity, "Android_FindDealer");
        // mMapView is used right after super.onCreate, so view binding must already be done by
        // then. The map's own onCreate must run before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        // The presenter and requestBean are created before initMap starts location, because the
        // location callback sends a request with both.
        mapsPresenter = new MapsPresenter(this);
        getLifecycle().addObserver(mapsPresenter);
        requestBean = new RequestBean();
        initMap();
        initRecyclerView();
        initLocalCity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void initView() {
        userId = AppUtils.getUserId();
        token = AppUtils.getToken();
        ivTitleRight.setImageResource(R.mipmap.icon_filter);

        type = getIntent().getStringExtra("type");

        // With no type extra the screen is in browse mode; any type value gives the query title.
        if (TextUtils.isEmpty(type)) {
            title.setText("经销商");
        } else {
            title.setText("经销商查询");
        }
        ivRight.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        mAdapter = new MapAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.divider_color)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(itemClickListener);
    }


    private MapAdapter.OnItemClickListener itemClickListener = new MapAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // One listener serves both the row body and the collection checkbox, told apart by the
            // clicked view's id.
            switch (itemView.getId()) {
                case R.id.rl_address_item:
                    setItemAdd(position);
                    break;
                case R.id.collection:
                    CheckBox collection = (CheckBox) itemView;
                    // The checkbox has already toggled, so its new state is sent: "1" when it
                    // became checked, "2" when it became unchecked.
                    String status = collection.isChecked() ? "1" : "2";
                    if (AppUtils.isLogin(activity)) {
                        updateCollection(position, status);
                    } else {
                        // A user who is not logged in gets the toggle undone, so the box keeps
                        // showing the stored state.
                        collection.setChecked(!collection.isChecked());
                    }
                    break;
            }
        }
    };

    private void initLocalCity() {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = activity.getAssets().open("local_city.json");
            // Lines are joined without newlines, which JSON parsing does not need.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(builder.toString()).getAsJsonArray();

        cityList = new ArrayList<>();
        // Each array element becomes one LocalCity (a province with its cities), in file order.
        for (JsonElement element : array) {
            LocalCity localCity = gson.fromJson(element, LocalCity.class);
            cityList.add(localCity);
        }


    }

    /**
     * Returns the name of the first city in any province whose city code equals code exactly, or
     * "" if none matches. code is dereferenced, so it must be non-null.
     */
    public String getCityName(String code) {
        for (LocalCity city : cityList) {
            for (LocalCity.CitysBean citysBean : city.getCitys()) {
                if (code.equals(citysBean.getGeoCityCityCode())) {
                    return citysBean.getGeoCityName();
                }
            }
        }

        return "";
    }


    /**
     * Looks only in the province whose name equals pro exactly and sets proCode from it as a side
     * effect. It returns the code of the first city whose name contains city, so a short fragment
     * matches the first city holding it. The loop breaks after that province, so a miss gives ""
     * without checking other provinces.
     */
    private String getLocalCity(String pro, String city) {
        for (LocalCity localCity : cityList) {
            if (!pro.equals(localCity.getGeoProvinceName())) {
                continue;
            }

            proCode = localCity.getGeoProvinceAdCode();

            for (LocalCity.CitysBean citysBean : localCity.getCitys()) {
                if (citysBean.getGeoCityName().contains(city)) {
                    return citysBean.getGeoCityCityCode();
                }
            }
            break;
        }

        return "";
    }


    private void setItemAdd(int position) {
        Intent intent = new Intent();

        // Browse mode opens details and remembers the row, so onActivityResult can write the
        // edited dealer back.
        if (TextUtils.isEmpty(type)) {
            intent.setClass(activity, DealerDetalisActivity.class);
            intent.putExtra("bean", listData.get(position));
            resultPosition = position;
            AnimationUtil.openActivity(activity, intent, DETALIS);
        } else if (type.equals("service")) {
            intent.putExtra("dealer", listData.get(position));
            setResult(RESULT_OK, intent);
            finish();

        } else if (type.equals("Dealer")) {

            if (!TextUtils.isEmpty(pro) && !TextUtils.isEmpty(selCity)) {
                cityCode = getLocalCity(pro, selCity);
            }

            intent.putExtra("dealer", listData.get(position));
            intent.putExtra("shortCityCode", listData.get(position).getShortCityCode());
            intent.putExtra("cityCode", listData.get(position).getDealerCityCode());
            intent.putExtra("cityName", listData.get(position).getCity());
            intent.putExtra("proCode", listData.get(position).getDealerProvinceCode());
            intent.putExtra("proName", listData.get(position).getProvince());
            setResult(RESULT_OK, intent);
            finish();
        }


    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // getMap is only called once; later calls reuse the same AMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        // The location client is created after the map settings. Its listener must be set before
        // startLocation so the single fix is delivered.
        aMap.setTrafficEnabled(true);


        mLocationClient = AMapUtil.getLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();


        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e(TAG, ">>>>>>>>Marker点击事件响应了");
                //判断Object 是否是自定义类型
                if (marker.getObject() != null && marker.getObject().getClass().equals(MarkerSign.class)) {
                    Log.e(TAG, ">>>>>>>点击了自定义marker");
                    //获取点标记的实例
                    MarkerSign markerSign = (MarkerSign) marker.getObject();
                    //构造可视化窗口的标题
                    marker.setTitle(listData.get(markerSign.getMarkerId()).getDealerName());
                    //构造可视化窗口的内容
                    marker.setSnippet(listData.get(markerSign.getMarkerId()).getDealerDetailAddress());
                    //显示可视化窗口
                    marker.showInfoWindow();
                }
                //响应Marker点击事件，返回true
                return true;
            }
        });


        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker.getObject().getClass().equals(MarkerSign.class)) {
                    Log.e(TAG, ">>>>>>>点击了自定义marker");
                    //获取点标记的实例
                    MarkerSign markerSign = (MarkerSign) marker.getObject();


                    Intent intent = new Intent();
                    intent.setClass(activity, DealerDetalisActivity.class);
                    // Tapping the info window opens the same detail screen as a row tap, with the
                    // marker's index as resultPosition.
                    intent.putExtra("bean", listData.get(markerSign.getMarkerId()));
                    resultPosition = markerSign.getMarkerId();
                    AnimationUtil.openActivity(activity, intent, DETALIS);

                }
            }
        });


    }

    /**
     * 添加当前位置标记
     *
     * @param latLng
     */
    private void setMap(LatLng latLng) {
        // The current-position marker has no object attached, so the marker listeners leave it
        // alone. It is re-added after each map clear in loadDataSuccess.
        markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        //设置图标
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icons_mappin));
        markerOptions.icon(bitmapDescriptor);

        aMap.addMarker(markerOptions);
    }

    /**
     * 添加经销商marker
     */
    private void setMapPoi() {
        // locations is built in listData order, so index i in both lists is the same dealer and
        // becomes that marker's MarkerSign id.
        locations = new ArrayList<>();
        for (MapListBean.DataBean dataBean : listData) {
            locations.add(new LatLng(dataBean.getAmapLatitude(), dataBean.getAmapLongitude()));
        }

        for (int i = 0; i < locations.size(); i++) {
            addCustomMarker(locations.get(i), new MarkerSign(i));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Replacing the entry at resultPosition keeps marker ids valid, since list order and size
        // do not change.
        if (requestCode == DETALIS && resultCode == RESULT_OK) {

            MapListBean.DataBean dataBean = (MapListBean.DataBean) data.getSerializableExtra("data");

            listData.set(resultPosition, dataBean);

            mAdapter.setList(listData);
            mAdapter.notifyDataSetChanged();

        } else if (requestCode == AREA_SELECT && resultCode == RESULT_OK) {

            AreaBean.CityBean selectedArea = (AreaBean.CityBean) data.getSerializableExtra("city");
            //显示选择的城市
            tvNowAdd.setText("" + selectedArea.getGeoCityName());
            tvLocal.setVisibility(View.GONE);
            cityCode = selectedArea.getGeoCityCityCode();
            cur_Province = selectedArea.getGeoProvinceName();

            titleRight.setText("" + selectedArea.getGeoCityName());

            submit();
        }
    }

    /**
     * Makes sure the dealer-list analytics event is sent only once per activity instance, even for
     * later reloads.
     */
    boolean isFirst = true;

    /**
     * Passed to the area picker as its starting province; set from the location fix or the last
     * area choice.
     */
    String cur_Province = "";

    /**
     * 添加一个经销商maker点
     *
     * @param location
     * @param markerSign
     */
    private void addCustomMarker(final LatLng location, final MarkerSign markerSign) {
        //设置MarkerOption
        MarkerOptions markerOptions = new MarkerOptions();
        //将Marker设置为贴地显示
        markerOptions.setFlat(true);
        // A 0.5/0.5 anchor centres the icon on the dealer's point instead of hanging it from the
        // bottom.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(new LatLng(location.latitude, location.longitude));
        //设置图标
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icons_dealers)));
        //将自定义点标记类添加到Marker中, 这样在监听中就可以获取Marker时获取该类,从而使用该类
        aMap.addMarker(markerOptions).setObject(markerSign);
    }


    public void zoomToSpanWithCenter(LatLng loc) {
        // locations stays null until a response with dealers arrives, so before then there is
        // nothing to fit. After an empty response it still holds the previous dealers' points.
        if (locations == null) {
            return;
        }
        if (aMap == null) {
            return;
        }
        //只有一个经销商
        if (locations.size() == 1) {
            // With one dealer there is no span to fit, so the camera moves to the given centre at
            // zoom level 10 instead.
            MapUtils.moveMapToPosition(loc, aMap, 10);
        } else {
            final LatLngBounds latLngBounds = getLatLngBounds(loc, locations);
            // The 60 is padding in pixels, so edge markers are not drawn at the screen border.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 60));
        }

    }


    /**
     * 以中心点为对称中心，计算包含所有点及其对称点的范围
     *
     * @param centerpoint
     * @param pointList
     * @return
     */
    private LatLngBounds getLatLngBounds(LatLng centerpoint, List<LatLng> pointList) {
        // Each point is mirrored through the centre: 2c − p. Example: centre (31.0, 121.0) and
        // point (31.2, 121.5) give (30.8, 120.5). Including both points keeps the centre in the
        // middle of the resulting bounds.
        LatLngBounds.Builder builder = LatLngBounds.builder();

        if (centerpoint != null) {
            for (int i = 0; i < pointList.size(); i++) {
                LatLng p = pointList.get(i);
                LatLng np = new LatLng(2 * centerpoint.latitude - p.latitude,
                        2 * centerpoint.longitude - p.longitude);
                builder.include(p);
                builder.include(np);
            }
        }
        return builder.build();
    }


    private void getDistributorList(List<String> arr) {

        // Once a province and a city name are both set, cityCode is looked up from them again and
        // replaces any earlier value.
        if (!TextUtils.isEmpty(pro) && !TextUtils.isEmpty(selCity)) {
            cityCode = getLocalCity(pro, selCity);
            Log.i("xxx", "cityCode===" + cityCode);
        }


        requestBean.addParams("userId", userId);
        requestBean.addParams("cityCode", cityCode);
        // Coordinates are sent as strings, for example "121.5". They hold the last successful fix.
        requestBean.addParams("longitude", "" + lon);
        requestBean.addParams("latitude", "" + lat);
        // arr lists the service codes chosen in submit; an empty list is sent when no filter
        // applies.
        requestBean.addParams("serviceCodeList", arr);
        mapsPresenter.dealerChoice(requestBean, true);

    }

    /**
     * 选择收藏
     */
    private void updateCollection(int position, String star) {
        // Shares requestBean with the dealer list request; the result handler reloads the list.
        requestBean.addParams("userId", userId);
        requestBean.addParams("dealerCode", listData.get(position).getDealerCode());
        requestBean.addParams("operationType", star);

        mapsPresenter.setDealerStar(requestBean, true);
    }

    @OnClick({R.id.back, R.id.title_right, R.id.btn_commit, R.id.rl_location_title, R.id.rl_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.title_right:

                // The title text and the location header open the same area picker, starting from
                // cur_Province.
                AreaSelectActivity.selectArea(activity, cur_Province, AREA_SELECT);

                break;


            case R.id.btn_commit:
                submit();


                break;

            case R.id.rl_location_title:
                AreaSelectActivity.selectArea(activity, cur_Province, AREA_SELECT);
                break;

            case R.id.rl_location:
                // Recenters on the last fix at zoom 10 without reloading dealers.
                MapUtils.moveMapToPosition(new LatLng(lat, lon), aMap, 10);
                break;
        }
    }

    private void submit() {
        // Each checked box adds its service code. Example: door and current checked give
        // [SPESER01, SPESER03], and with none checked the list is empty.
        arr = new ArrayList<>();
        if (cbDoor.isChecked()) {
            arr.add("SPESER01");
        }
        if (cbDirect.isChecked()) {
            arr.add("SPESER02");
        }
        if (cbCurrent.isChecked()) {
            arr.add("SPESER03");
        }

        // The filter panel is hidden before the reload starts.
        rlScreen.setVisibility(View.GONE);
        getDistributorList(arr);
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
    public void loadDataSuccess(MapListBean tData) {
        // The analytics event is checked before the null check, so even a null response counts as
        // the first load.
        if (isFirst) {
            isFirst = false;
            MobclickAgent.onEvent(activity, "Android_DealerList");
        }

        if (tData == null) {
            return;
        }

        if (tData.getData() != null && tData.getData().size() > 0) {
            //赋值给集合listData，方便点击事件位置获取
            listData = new ArrayList<>();
            listData = tData.getData();
            recyclerView.setVisibility(View.VISIBLE);
            // clear removes every marker, including the current position, so that marker is added
            // back first and then one marker per dealer.
            aMap.clear();
            setMap(new LatLng(lat, lon));

            // The adapter gets the same list object that listData now refers to, so adapter
            // positions match marker ids.
            mAdapter.setList(tData.getData());
            mAdapter.notifyDataSetChanged();
            setMapPoi();

        } else {
            recyclerView.setVisibility(View.GONE);


            // An empty result hides the list and shows a one-button notice. The confirm button
            // dismisses it, and the earlier markers stay on the map.
            new CommomOnebuttonDialog(activity, R.style.dialog, "您定位所在的城市无经销商门店，您可以通过筛选查看其他城市的经销商门店", "", new CommomOnebuttonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                    }
                }
            }).setPositiveButton("确定").show();
        }


        // The camera fits around the centre returned by the server, also when it returned no
        // dealers.
        zoomToSpanWithCenter(new LatLng(tData.getCenLatitude(), tData.getCetLongitude()));

        Log.i("xxx", "getCenLatitude()==" + tData.getCenLatitude() + "----getCetLongitude==" + tData.getCetLongitude());
    }

    @Override
    public void setDealerStarResult(String tData) {
        // After a collection change the list is reloaded with the last service filter, so rows
        // show the new state.
        getDistributorList(arr);
    }

    @Override
    public void loadDataError(String errorMsg) {
        Log.e("xxx", "errorMsg==" + errorMsg);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // AMap's MapView needs the activity's lifecycle calls passed on; onPause, onResume,
        // onSaveInstanceState and onDestroy each call through to it.
        mMapView.onPause();
        MobclickAgent.onPause(activity);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        MobclickAgent.onResume(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        MobclickAgent.onResume(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view's resources once the activity is destroyed.
        mMapView.onDestroy();
    }
}
