/*
 * Shows details of one charging station chosen by the "id" intent extra. It fetches the station's
 * record over Retrofit, then fills text fields and a map marker. onCreate sets the title and
 * distance and starts the asynchronous request. When a body arrives, the record goes into item and
 * setDetails fills the views and calls initMap. The MapView receives the activity's create,
 * resume, pause and destroy calls, and the navigation button does nothing until item is set.
 */
package com.capgemini.app.ui.activity;

import com.capgemini.app.api.RetrofitManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.PoiInfo;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.MapUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChargDetailsActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Taken from mMapView on the first initMap call and reused after that.
     */
    AMap aMap = null;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price_parking)
    TextView tvPriceParking;
    @BindView(R.id.tv_ser_price)
    TextView tvSerPrice;
    @BindView(R.id.tv_ele_price)
    TextView tvElePrice;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_plygstype)
    TextView tvPlygstype;
    @BindView(R.id.tv_type)
    TextView tvType;
    Double lat, lon;
    String stationId;
    String distance;
    /**
     * Null until the request returns a body; setDetails and the navigation click read it.
     */
    PoiInfo.AtsBean.PoideepBean item;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charg_details;
    }

    /**
     * Left empty; setup runs from onCreate through initData instead.
     */
    @Override
    public void initView() {

    }

    /**
     * Coordinates arrive as strings, y as latitude and x as longitude, and must be parsed before
     * initMap places the marker.
     */
    private void setDetails() {
        lat = Double.parseDouble(item.getY());
        lon = Double.parseDouble(item.getX());

        tvTitleName.setText(item.getName());
        tvAdd.setText(item.getAddress());
        if (!TextUtils.isEmpty(item.getOpentime2())) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(item.getOpentime2());
        } else {
            tvTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getPrice_parking())) {
            tvPriceParking.setText(item.getPrice_parking());
        } else {
            tvPriceParking.setText("-");
        }
        // Only the first charging price entry is shown, each price suffixed per kWh; with no
        // entries both fields show "-".
        if (item.getPrice_charging().size() > 0) {
            tvSerPrice.setText(item.getPrice_charging().get(0).getSer_price() + "元/度");
            tvElePrice.setText(item.getPrice_charging().get(0).getEle_price() + "元/度");

        } else {
            tvSerPrice.setText("-");
            tvElePrice.setText("-");

        }

        if (!TextUtils.isEmpty(item.getPay_type())) {
            tvPayType.setVisibility(View.VISIBLE);
            String s = "";
            // Each digit found in the pay type string appends its label; for example "1,5" gives
            // the cash and online labels, each preceded by two spaces.
            if (item.getPay_type().contains("1")) {
                s = s + "  现金";
            }
            if (item.getPay_type().contains("2")) {
                s = s + "  银行卡";
            }
            if (item.getPay_type().contains("3")) {
                s = s + "  手机钱包";
            }
            if (item.getPay_type().contains("4")) {
                s = s + "  充值卡";
            }
            if (item.getPay_type().contains("5")) {
                s = s + "  线上";
            }
            if (item.getPay_type().contains("6")) {
                s = s + "  刷卡";
            }
            tvPayType.setText(s);
        } else {
            tvPayType.setVisibility(View.GONE);
        }


        initMap();

        String plygstype = "";
        // Plug types are joined with two-space separators, skipping any already contained in the
        // text so far; types "A", "A", "B" give "  A  B".
        if (item.getPlugs_info().size() > 0) {
            for (PoiInfo.AtsBean.PoideepBean.PlugsInfoBean infoItem : item.getPlugs_info()) {
                if (!plygstype.contains(infoItem.getPlugstype())) {
                    plygstype = plygstype + "  " + infoItem.getPlugstype();
                }
            }
        }

        tvPlygstype.setText(plygstype);


        // The first plug with a positive fastvol or convol decides the label and ends the loop;
        // fast is checked before standard only within that plug. A plug with neither hides tvType,
        // and an empty list leaves it untouched. Non-empty values must be integer text for
        // parseInt.
        for (PoiInfo.AtsBean.PoideepBean.PlugsInfoBean infoItem : item.getPlugs_info()) {
            if (!TextUtils.isEmpty(infoItem.getFastvol()) && Integer.parseInt(infoItem.getFastvol()) > 0) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("快充");
                break;
            } else if (!TextUtils.isEmpty(infoItem.getConvol()) && Integer.parseInt(infoItem.getConvol()) > 0) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("标准充");
                break;
            } else {
                tvType.setVisibility(View.GONE);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets the saved state here; its resume, pause and destroy calls follow in
        // the matching lifecycle methods.
        mMapView.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        title.setText("充电桩详情");
        stationId = getIntent().getStringExtra("id");
        distance = getIntent().getStringExtra("distance");
        if (!TextUtils.isEmpty(distance)) {
            // A non-empty extra is parsed as a number, passed through MapUtils.m2Km and shown with
            // "km"; an empty or missing extra leaves tvDistance as laid out.
            tvDistance.setText(MapUtils.m2Km(Double.parseDouble(distance)) + "km");
        }
        setMapPoi();

    }

    private void setMapPoi() {
        // Builds its own Retrofit instance with a Gson converter against the app's base URL.
        ServiceApi api = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create()) // 用Gson解析
                .baseUrl(RetrofitManager.getBaseUrl())//这是数据的请求api
                .build().create(ServiceApi.class);

        // The signature sent with the request is the md5 of the station id, alongside the "json"
        // format and a fixed channel id.
        String sign = stationId;
        // enqueue runs the call in the background and Retrofit on Android delivers the callback on
        // the main thread, so setDetails can update views directly.
        api.getDeepinfo("json",
                stationId,
                "YOUR_CHANNEL_ID",
                MapUtils.md5(sign)).enqueue(new Callback<PoiInfo>() {
            @Override
            public void onResponse(Call<PoiInfo> call, Response<PoiInfo> response) {
                PoiInfo info = response.body();
                // A missing body is only logged with the HTTP code; item stays null and the
                // details stay empty.
                if (info == null) {
                    Log.e("xxx", "response code==" + response.code());
                    return;
                }
                item = info.getAts().getPoideep();
                setDetails();
            }

            @Override
            public void onFailure(Call<PoiInfo> call, Throwable t) {
                // Network or parsing failures are only logged, leaving the screen without details.
                Log.e("xxx", "response==" + t.toString());
            }
        });
    }

    /**
     * Every call adds a new marker with the power icon at lat/lon, so it depends on setDetails
     * having parsed them first.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);

        MarkerOptions mOverlayOptions = new MarkerOptions();
        LatLng latLng = new LatLng(lat, lon); // 经纬度
        mOverlayOptions.position(latLng);
        mOverlayOptions.title("当前位置");
        mOverlayOptions.visible(true);
        mOverlayOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_power)));

        aMap.addMarker(mOverlayOptions);

        // Passes the station position and zoom value 10 to MapUtils.moveMapToPosition.
        MapUtils.moveMapToPosition(new LatLng(lat, lon), aMap, 10);


    }

    @OnClick({R.id.back, R.id.rl_nav})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_nav://导航
                // Until the request has delivered a record there is no address to navigate to, so
                // the tap is ignored.
                if (item == null) {
                    break;
                }
                MapUtils mapUtils = new MapUtils();
                mapUtils.showUpPop(this, item.getAddress());
                break;
        }
    }
}
