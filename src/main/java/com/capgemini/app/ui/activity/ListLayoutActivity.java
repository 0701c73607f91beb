/*
 * Shows a list of charging points near a given location and lets the user filter them by brand
 * before returning the chosen brand to the calling screen. The launching intent supplies address,
 * brand, city and coordinates; initView copies them into fields and ticks the matching checkbox.
 * setMapPoi sends a Retrofit request built from the current brand and coordinates and puts the
 * returned list into the adapter. The brand checkboxes and the clicks on other views all go
 * through onViewClicked, which changes brand and requests the list again, opens another screen, or
 * ends with a result.
 */
package com.capgemini.app.ui.activity;

import com.capgemini.app.api.RetrofitManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.PoiBean;
import com.capgemini.app.ui.adatper.PoiItemAdapter;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.MapUtils;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ListLayoutActivity extends BaseActivity {

    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cb_putian)
    CheckBox cbPutian;
    @BindView(R.id.cb_xinxin)
    CheckBox cbXinxin;

    /**
     * The click listener indexes this list by adapter position, so it must always be the same list
     * last given to mAdapter.
     */
    List<PoiBean.AtsBean.PoilistBean> pois = new ArrayList<>();
    PoiItemAdapter mAdapter;
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Opens the detail screen for the tapped point, passing its id and distance taken from
            // pois at that position.
            Intent intent = new Intent(ListLayoutActivity.this, ChargDetailsActivity.class);
            intent.putExtra("id", pois.get(position).getId());
            intent.putExtra("distance", pois.get(position).getDistance());
            AnimationUtil.openActivity(ListLayoutActivity.this, intent);
        }
    };
    String brand = "";
    String city = "";
    /**
     * lat and lon fall back to 0 when the intent lacks them, and the request is still sent with
     * those values.
     */
    private double lat;
    private double lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses recyclerView, so the views must already be bound when it runs, after
        // super.onCreate.
        initData();
    }

    @Override
    public void initView() {
        title.setText("充电地图");
        String address = getIntent().getStringExtra("address");
        brand = getIntent().getStringExtra("brand");
        city = getIntent().getStringExtra("city");
        lat = getIntent().getDoubleExtra("lat",0);
        lon = getIntent().getDoubleExtra("lon",0);
        tvAdd.setText(address);
        // Only the brand values "5" and "22" select a single brand box; any other value, including
        // the empty string used for all brands, ticks cb_all.
        if (brand.equals("5")) {
            isCheck(1);
        } else if (brand.equals("22")) {
            isCheck(2);
        } else {
            isCheck(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_layout;
    }

    private void initData() {
        // enqueue only schedules the request, and Retrofit on Android runs the callback on the
        // main thread later, so mAdapter is assigned below before onResponse reads it.
        setMapPoi();
        mAdapter = new PoiItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(mAdapter);
    }

    private void setMapPoi() {
        showProgressDialog("");
        new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .baseUrl(RetrofitManager.getBaseUrl())
                .build()
                .create(ServiceApi.class)
                .getCharge(20, "RQBXY", lon, MapUtils.md5(lon + "" + lat), lat, "json", "YOUR_CHANNEL_ID", brand, 5000)
                .enqueue(new Callback<PoiBean>() {       //接受响应
                    @Override
                    public void onResponse(Call<PoiBean> call, Response<PoiBean> response) {
                        closeProgressDialog();
                        PoiBean bean = response.body();
                        // The dialog is closed before this check, so an empty or malformed reply
                        // leaves the old list on screen without a spinner stuck open.
                        if (bean == null || bean.getAts() == null) {
                            return;
                        }
                        // Replaces pois with the new list instead of filling the old one, so the
                        // adapter and the click listener keep reading the same object.
                        pois = bean.getAts().getPoilist();
                        mAdapter.notifyDataSetChanged(pois);
                    }

                    @Override
                    public void onFailure(Call<PoiBean> call, Throwable t) {
                        //请求失败
                        closeProgressDialog();
                        Log.e("xxx", "response==" + t.toString());
                    }
                });
    }

    @OnClick({R.id.back, R.id.map_title, R.id.cb_all, R.id.cb_putian, R.id.cb_xinxin, R.id.tv_list_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.map_title:
                Intent intent = new Intent(this, SelectAddActivity.class);
                intent.putExtra("city", city);
                intent.putExtra("list", "xxx");
                AnimationUtil.openActivity(this,intent);
                break;
            case R.id.cb_all:
                // A CheckBox toggles itself on click, so isCheck resets all three boxes; tapping
                // the box that is already ticked therefore keeps it ticked and reloads the list.
                isCheck(0);
                brand = "";
                setMapPoi();
                break;
            case R.id.cb_putian:
                isCheck(1);
                brand = "5";
                setMapPoi();
                break;
            case R.id.cb_xinxin:
                isCheck(2);
                brand = "22";
                setMapPoi();
                break;
            case R.id.tv_list_layout:
                // Hands the current brand back to the caller; an empty string means the all-brands
                // box was the last choice.
                Intent intent2 = new Intent();
                intent2.putExtra("brand", brand);
                Log.e("xxx", "===--brand---===" + brand);
                setResult(Activity.RESULT_OK, intent2);
                finish();
                break;
        }
    }

    private void isCheck(int type) {  //0默认全部，1普天，2信信
        // At most one box is ticked, and a type outside 0 to 2 would leave all three unticked.
        cbAll.setChecked(type == 0);
        cbPutian.setChecked(type == 1);
        cbXinxin.setChecked(type == 2);
    }
}
