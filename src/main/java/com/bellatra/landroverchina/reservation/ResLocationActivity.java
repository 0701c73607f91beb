/*
 * Shows one dealer on a Baidu map, with its name and address, in a screen that closes when its
 * main layout is tapped. onCreate initializes the map SDK before inflating the layout, parses the
 * dealer JSON from the "dealer" extra, and places a marker that the camera animates to. The map
 * view's own lifecycle calls are forwarded from onPause, onResume and onDestroy.
 */
package com.bellatra.landroverchina.reservation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResLocationActivity extends BaseActivity {
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private TextView nameView;
    private TextView addressView;
    /**
     * Both default to 0.0 and are replaced with values from the dealer's location array in
     * onCreate.
     */
    private double longitude = 0.0d;
    private double latitude = 0.0d;

    private void addMarker() {
        // addMarker reads the latitude and longitude fields, so it must run after onCreate has set
        // them.
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.address_j_3x);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(icon);
        baiduMap.addOverlay(options);
        moveCameraTo(latLng);
    }

    private void moveCameraTo(LatLng latLng) {
        // The zoom is fixed at 16 whatever the earlier map state; animateMapStatus moves the
        // camera there gradually instead of jumping.
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(16).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(update);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKInitializer.initialize has to come before setContentView, because the layout contains
        // the TextureMapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_res_location);
        findViewById(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameView = (TextView) findViewById(R.id.tv_dealer_name);
        addressView = (TextView) findViewById(R.id.tv_dealer_address);
        mapView = (TextureMapView) findViewById(R.id.baiduMap_dealer);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 隐藏百度地图logo
        View child = mapView.getChildAt(1);
        // Index 1 is hidden only if that child is an ImageView or ZoomControls, so any other child
        // at that index is left alone.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        try {
            // Expects a JSON object string whose location array holds longitude at index 0 and
            // latitude at index 1. A null or unparsable extra throws before any label is set, and
            // a missing location array throws after the labels are set; either way no marker is
            // added.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("dealer"));
            nameView.setText(jsonObject.optString("name", ""));
            addressView.setText(jsonObject.optString("addr", ""));
            JSONArray jsonArray = jsonObject.optJSONArray("location");
            longitude = jsonArray.optDouble(0, 0.0d);
            latitude = jsonArray.optDouble(1, 0.0d);
            addMarker();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // activity 销毁时同时销毁地图控件
        mapView.onDestroy();
        // The field is cleared after onDestroy so the destroyed map view is no longer referenced.
        mapView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        //activity 暂停时同时暂停地图控件
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //activity 恢复时同时恢复地图控件
        mapView.onResume();
    }
}
