/*
 * Shows charging stations on a map around a search centre and lets the user filter them by brand.
 * A single location fix, or a place passed in by the starting intent, sets that centre. setMapPoi
 * then requests nearby stations over Retrofit and adds one marker per station, tagging each with a
 * MarkerSign index into the shared pois list so that a marker click can open a popup for that
 * station. lat and lon hold the search centre and change on the fix, on a chosen place and on each
 * finished camera move, while localLat and localLon keep the device position for the own-position
 * marker. Results from the address picker and the list screen come back through onActivityResult
 * and redraw the map with the same sequence: clear, add the own marker, then search.
 */
package com.capgemini.app.ui.activity;

import com.capgemini.app.api.RetrofitManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.MarkerSign;
import com.capgemini.app.bean.PoiBean;
import com.capgemini.app.util.AMapUtil;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.PopWindow;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.MapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registers itself as the reverse-geocode listener in setCenterLoction, and only
 * onRegeocodeSearched does any work.
 */
public class ChargingMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private final String TAG = "ChargingMapActivity";
    @BindView(R.id.map)
    MapView mMapView;
    AMap aMap = null;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.cb_putian)
    CheckBox cbPutian;
    @BindView(R.id.cb_xinxin)
    CheckBox cbXinxin;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.rl_location2)
    RelativeLayout mRlLocation2;

    /**
     * Request codes given to AnimationUtil.openActivity and matched in onActivityResult:
     * SELECTADDRESS for the address picker and LIST for the list screen.
     */
    private final int SELECTADDRESS = 11;
    private final int LIST = 12;
    /**
     * Search centre for station queries and for the list screen; every finished camera move
     * overwrites it, so after panning it follows the map centre rather than the device.
     */
    private double lat;
    private double lon;
    /**
     * Device position from the last successful fix; setCurrentLocal is the only place that draws a
     * marker here.
     */
    private double localLat;
    private double localLon;
    private String address;
    private String city;
    /**
     * Brand filter sent with each station query; empty means all, and "5" and "22" pair with the
     * cbPutian and cbXinxin boxes through isCheck.
     */
    String brand = "";

    /**
     * Place from the starting intent; while it is non-null, a location fix leaves the search
     * centre on this place instead of moving it to the device.
     */
    PoiItem poiItem;
    /**
     * Station list from the latest setMapPoi response; marker i's MarkerSign holds index i into
     * this list, so it must be the list those markers were built from.
     */
    List<PoiBean.AtsBean.PoilistBean> pois;


    public AMapLocationClient mLocationClient = null;

    /**
     * The getter calls at the top of the success branch only read values and discard them; what
     * counts is the fields set afterwards and the choice between keeping a passed-in place and
     * centring on the device.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    aMapLocation.getLatitude();//获取纬度
                    aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);//定位时间
                    aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    aMapLocation.getCountry();//国家信息
                    aMapLocation.getProvince();//省信息
                    aMapLocation.getCity();//城市信息
                    aMapLocation.getDistrict();//城区信息
                    aMapLocation.getStreet();//街道信息
                    aMapLocation.getStreetNum();//街道门牌号信息
                    aMapLocation.getCityCode();//城市编码
                    aMapLocation.getAdCode();//地区编码
                    aMapLocation.getAoiName();//获取当前定位点的AOI信息

                    localLat = aMapLocation.getLatitude();
                    lat = aMapLocation.getLatitude();
                    localLon = aMapLocation.getLongitude();
                    lon = aMapLocation.getLongitude();
                    city = aMapLocation.getCity();
                    Log.e("xxx", "lat : " + localLat + " lon : " + localLon + "getCityCode()==" + aMapLocation.getCityCode());
                    Log.v(TAG, "Country : " + aMapLocation.getCountry() + " province : " + aMapLocation.getProvince() + " City : " + aMapLocation.getCity() + " District : " + aMapLocation.getDistrict());
                    // initData has already run setResultMap for a passed-in place (moving the
                    // camera and starting the search), so here only the own marker is added and
                    // lat/lon are put back on the place.
                    if (poiItem != null) {
                        setCurrentLocal();
                        lat = poiItem.getLatLonPoint().getLatitude();
                        lon = poiItem.getLatLonPoint().getLongitude();
                        Log.e("xxx", lat + "===-----===" + lon);

                    } else {
                        address = aMapLocation.getAddress();
                        tvAdd.setText(aMapLocation.getAddress());
                        setCurrentLocal();
                        // Zoom 14 matches the zoom setResultMap uses for a chosen place.
                        MapUtils.moveMapToPosition(new LatLng(localLat, localLon), aMap, 14);
                        setMapPoi(new LatLng(localLat, localLon));

                    }


                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e(TAG, "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Reads two manifest meta-data entries and logs only whether they are present, never their
     * values; any exception while reading is caught and ignored, so onCreate carries on.
     */
    private void getChannel() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Object AppKey = appInfo.metaData.get("JPUSH_APPKEY");
                Object amapkey = appInfo.metaData.get("com.amap.api.v2.apikey");
                if (AppKey != null) {
                    Log.e("===", "JPUSH_APPKEY set, amap key set: " + (amapkey != null));
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getChannel();
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // initData must run before initMap, because it sets poiItem, which the location listener
        // started in initMap checks.
        initData();
        initMap();
        // Starts with the all-brands box ticked, matching the empty brand.
        isCheck(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_map;
    }

    /**
     * Makes the three brand boxes act as one choice: 0 ticks cbAll, 1 ticks cbPutian, 2 ticks
     * cbXinxin, and any other value unticks all three.
     */
    private void isCheck(int position) {
        cbAll.setChecked(position == 0);
        cbPutian.setChecked(position == 1);
        cbXinxin.setChecked(position == 2);
    }

    @Override
    public void initView() {
    }

    /**
     * When the starting intent carries a place under "poi", that place and the intent's city
     * become the first search centre before any location fix arrives.
     */
    private void initData() {
        title.setText("充电地图");
        poiItem = getIntent().getParcelableExtra("poi");
        if (poiItem != null) {
            city = getIntent().getStringExtra("city");
            setResultMap(poiItem);
        }

    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // setResultMap may already have fetched the map from initData, so it is fetched here only
        // if it is still null.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //隐藏地图上的缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //显示实时路况
        aMap.setTrafficEnabled(true);

        //初始化定位
        mLocationClient = AMapUtil.getLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();


        // Only markers that carry a MarkerSign, the station markers, open a popup; the
        // own-position marker has no object and is skipped. Returning true marks every marker
        // click as handled.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Hides the centre pin while a station is selected; the next camera move shows it
                // again.
                ivCenter.setVisibility(View.GONE);
                Log.e(TAG, ">>>>>>>>Marker点击事件响应了");
                if (marker.getObject() != null && marker.getObject().getClass().equals(MarkerSign.class)) {
                    Log.e(TAG, ">>>>>>>点击了自定义marker");
                    MarkerSign markerSign = (MarkerSign) marker.getObject();
                    // The MarkerSign index reads the station from pois, so a newer response that
                    // replaced pois would change which station this finds.
                    marker.setTitle(pois.get(markerSign.getMarkerId()).getName());
                    marker.setSnippet(pois.get(markerSign.getMarkerId()).getAddress());
                    marker.showInfoWindow();


                    PopWindow popWindow = new PopWindow();
                    // mRlLocation2 is shown while the popup is open and hidden again by the
                    // popup's dismiss listener.
                    popWindow.showUpPop(ChargingMapActivity.this, pois.get(markerSign.getMarkerId()), new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mRlLocation2.setVisibility(View.GONE);
                        }
                    });
                    mRlLocation2.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                ivCenter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A finished pan or zoom makes the map centre the search centre for the next brand
                // filter, nearby search or list screen.
                lat = cameraPosition.target.latitude;
                lon = cameraPosition.target.longitude;
            }
        });

    }

    /**
     * Adds the own-position marker with no object attached; callers run it after aMap.clear(),
     * which removes every marker, so it is drawn again each time.
     */
    private void setCurrentLocal() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(localLat, localLon));
        markerOption.title("当前位置");
        markerOption.visible(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.icons_mappin)));
        aMap.addMarker(markerOption);
    }

    /**
     * Builds a fresh Retrofit client for each call and asks for stations around latLng for the
     * current brand. The signature argument hashes longitude and latitude joined as text, so 121.5
     * and 31.2 become "121.531.2" before MapUtils.md5.
     */
    private void setMapPoi(LatLng latLng) {
        Log.e("xxx", ">>>>>>>>brand==" + brand);
        // The dialog is closed in both onResponse and onFailure.
        showProgressDialog("");
        Call<PoiBean> call = new Retrofit.Builder().
                addConverterFactory(GsonConverterFactory.create()).
                baseUrl(RetrofitManager.getBaseUrl()).build().create(ServiceApi.class)
                .getCharge(20, "RQBXY", latLng.longitude, MapUtils.md5(latLng.longitude + "" + latLng.latitude), latLng.latitude, "json", "YOUR_CHANNEL_ID", brand, 5000);
        call.enqueue(new Callback<PoiBean>() {
            @Override
            public void onResponse(Call<PoiBean> call, Response<PoiBean> response) {
                closeProgressDialog();
                PoiBean poiBean = response.body();
                // Retrofit gives a null body for an unsuccessful response, which ends here with no
                // markers added.
                if (poiBean == null) {
                    return;
                }
                // pois is replaced before the empty check, so it matches the latest response even
                // when that holds no stations.
                pois = poiBean.getAts().getPoilist();
                if (poiBean.getAts().getPoilist() == null || poiBean.getAts().getPoilist().size() == 0) {
                    return;
                }
                List<LatLng> list = new ArrayList<>();
                // All coordinates are parsed before any marker is added. If one string does not
                // parse, the response is dropped and no marker from it appears.
                try {
                    for (PoiBean.AtsBean.PoilistBean poilistBean : poiBean.getAts().getPoilist()) {
                        list.add(new LatLng(Double.parseDouble(poilistBean.getLatitude()), Double.parseDouble(poilistBean.getLongitude())));
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "bad coordinate: " + e.toString());
                    return;
                }
                // list was filled in the same order as the response, so MarkerSign(i) pairs marker
                // i with pois.get(i).
                for (int i = 0; i < list.size(); i++) {
                    //添加marker，传入显示位置和对应的标记
                    addCustomMarker(list.get(i), new MarkerSign(i));
                }
            }

            @Override
            public void onFailure(Call<PoiBean> call, Throwable t) {
                closeProgressDialog();
                Log.e("xxx", "response==" + t.toString());
            }
        });
    }

    /**
     * Flat marker centred on the point; the MarkerSign stored as its object is how onMarkerClick
     * finds the station.
     */
    private void addCustomMarker(LatLng point, MarkerSign markerSign) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.setFlat(true);
        //marker的锚点
        markerOption.anchor(0.5f, 0.5f);


        markerOption.position(new LatLng(point.latitude, point.longitude));
        //marker的图标
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_power)));
        //向地图添加marker并绑定标记，点击时由onMarkerClick处理
        Marker marker = aMap.addMarker(markerOption);
        marker.setObject(markerSign);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A place picked in the address screen becomes the new search centre, and setResultMap
        // redraws the whole map.
        if (requestCode == SELECTADDRESS && resultCode == RESULT_OK) {
            PoiItem poiItem = data.getParcelableExtra("poi");
            city = data.getStringExtra("city");
            setResultMap(poiItem);
        }
        // The list screen returns a brand, and the map is redrawn only if it differs from the
        // current one; brand "7", for example, matches neither known code and ticks cbAll.
        if (requestCode == LIST && resultCode == RESULT_OK) {
            String newBrand = data.getStringExtra("brand");
            Log.e("xxx", lat + "---newLatLng===" + lon);
            if (newBrand.equals(brand)) {
                return;
            }
            brand = newBrand;
            if (brand.equals("5")) {
                isCheck(1);
            } else if (brand.equals("22")) {
                isCheck(2);
            } else {
                isCheck(0);
            }
            if (aMap == null) {
                aMap = mMapView.getMap();
            } else {
                aMap.clear();
            }
            setCurrentLocal();
            // Searches at lat/lon, which after any camera move is the map centre, not necessarily
            // the device.
            setMapPoi(new LatLng(lat, lon));
        }


    }

    /**
     * Sets the address text and search centre to the place, then moves the camera there at zoom
     * 14, tilt 30, bearing 0. The move happens before the search, so the markers that follow land
     * on a map already centred on the place.
     */
    private void setResultMap(PoiItem poiItem) {
        tvAdd.setText(poiItem.getSnippet());
        lat = poiItem.getLatLonPoint().getLatitude();
        lon = poiItem.getLatLonPoint().getLongitude();
        address = poiItem.getSnippet();
        if (aMap == null) {
            aMap = mMapView.getMap();
        } else {
            aMap.clear();
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(poiItem.getLatLonPoint().getLatitude(),
                poiItem.getLatLonPoint().getLongitude()), 14, 30, 0));
        aMap.moveCamera(cameraUpdate);
        setCurrentLocal();
        setMapPoi(new LatLng(lat, lon));
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Stops and releases the location client created in initMap.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    /**
     * 地址解析
     *
     * @param geocodeResult
     * @param i
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {


    }

    /**
     * 逆向地址解析
     *
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Result of the reverse geocode started in setCenterLoction; on any code other than
        // success the address text is left as it was.
        if (i != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
        if (!pois.isEmpty()) {
            // Shows the title of the first point of interest in the result.
            tvAdd.setText(pois.get(0).getTitle());
        }
    }

    /**
     * Single click handler for every view the ViewBinding class wires to it.
     */
    @OnClick({R.id.back, R.id.cb_all, R.id.cb_putian, R.id.cb_xinxin, R.id.map_title, R.id.tv_list_layout, R.id.rl_location, R.id.rl_location2, R.id.rl_nearby})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            // Each brand box sets the filter and redraws around the current search centre, even
            // when that brand was already selected.
            case R.id.cb_all:
                isCheck(0);
                brand = "";
                setCenterLoction();
                break;
            case R.id.cb_putian:
                isCheck(1);
                brand = "5";
                setCenterLoction();
                break;
            case R.id.cb_xinxin:
                isCheck(2);
                brand = "22";
                setCenterLoction();
                break;

            case R.id.map_title:
                startSelectAdd();
                break;
            case R.id.tv_list_layout:
                startList();
                break;
            // Both location buttons clear all markers and ask for a new single fix, and the
            // listener does the redraw. When a place came in through the starting intent, the
            // listener only adds the own marker again and puts the centre back on that place, so
            // no stations are fetched.
            case R.id.rl_location:
                aMap.clear();
                mLocationClient.startLocation();
                break;

            case R.id.rl_location2:
                aMap.clear();
                mLocationClient.startLocation();
                break;
            case R.id.rl_nearby:
                setCenterLoction();
                break;

        }
    }

    /**
     * Sends the current search centre, brand, city and shown address to the list screen; the brand
     * it returns is handled under LIST in onActivityResult.
     */
    private void startList() {
        Intent intent = new Intent(this, ListLayoutActivity.class);
        // address takes whatever tvAdd shows, which may come from a fix, a chosen place or a
        // reverse geocode.
        address = tvAdd.getText().toString();
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("brand", brand);
        intent.putExtra("city", city);
        intent.putExtra("address", address);
        Log.e("xxx", lat + "===--xxxxxxx---===" + lon);
        AnimationUtil.openActivity(this, intent, LIST);
    }

    /**
     * Opens the address picker with the current city; its place comes back under SELECTADDRESS.
     */
    private void startSelectAdd() {
        Intent intent = new Intent(this, SelectAddActivity.class);
        intent.putExtra("city", city);
        AnimationUtil.openActivity(this, intent, SELECTADDRESS);
    }

    /**
     * Redraws around lat/lon in this order: clear markers, add the own marker again, fetch
     * stations, then start a reverse geocode of the same point with a 5000 metre radius and
     * "autonavi" coordinates, whose result is handled in onRegeocodeSearched.
     */
    private void setCenterLoction() {
        aMap.clear();
        setCurrentLocal();
        setMapPoi(new LatLng(lat, lon));
        GeocodeSearch geocodeSearch = AMapUtil.getGeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(lat, lon), 5000, "autonavi");
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);

    }


}
