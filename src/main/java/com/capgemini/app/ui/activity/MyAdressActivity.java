/*
 * Lets the user pick a region and type a detailed address, showing nearby AMap points of interest
 * to choose from, and returns the choice to the caller. The starting region, detailed text and
 * city come from the launching intent. Picking a region in the city picker or editing the detail
 * text starts an asynchronous POI search, and its listener replaces pois and refreshes the
 * adapter. The screen finishes with RESULT_OK in one of two ways: commit returns the region and
 * the typed text, while tapping a POI returns that PoiItem.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.ui.adatper.AddressItemAdapter;
import com.capgemini.app.util.AMapUtil;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;

/**
 * 地址选择
 */
public class MyAdressActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    /**
     * Stays null until the first successful POI search, and each later result replaces it whole.
     */
    ArrayList<PoiItem> pois;
    AddressItemAdapter mAdapter;
    /**
     * address is the region text returned on commit; nowCity is the city that text-driven POI
     * searches are scoped to.
     */
    String address, nowCity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        onClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_adress;
    }

    @Override
    public void initView() {
        title.setText("选择位置");
        address = getIntent().getStringExtra("address");
        String detailedAdd = getIntent().getStringExtra("detailedAdd");
        // If the extras are missing, the label falls back to a placeholder and the field to empty
        // text, while address itself may stay null.
        tvAddress.setText(TextUtils.isEmpty(address)?"请选择":address);
        etAddress.setText(TextUtils.isEmpty(detailedAdd)?"":detailedAdd);
        // If no city extra is given, nowCity stays null until a region is picked.
        nowCity = getIntent().getStringExtra("city");
    }

    private void initData() {
        mAdapter = new AddressItemAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.divider_color)));//分割线
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.back, R.id.rl_address, R.id.btn_commit})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.rl_address) {
            long currentTime = System.currentTimeMillis();
            // Ignores taps within TIME_INTERVAL of the last accepted one. Taps at 1000 ms and 2500
            // ms are 1500 ms apart, so the second one opens no picker.
            if ((currentTime - mLastClickTime) <= TIME_INTERVAL) return;
            mLastClickTime = currentTime;
            ctyPickerShow();
        } else if (viewId == R.id.btn_commit) {
            //提交选中的附近的地址
            if (TextUtils.isEmpty(etAddress.getText().toString())){
                ToastUtils.showShortToast(activity,"地址不能为空！");
                return;
            }
            // A blank detail blocks the commit above. The result carries the region text and the
            // typed detail, and address can be null if neither the intent nor the picker set it.
            Intent intent = new Intent();
            intent.putExtra("address", address);
            intent.putExtra("detailedAdd", etAddress.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    //点击事件
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            Intent intent = new Intent();
            // Returns the tapped PoiItem whole under "poi"; position indexes the latest search
            // result held in pois.
            intent.putExtra("poi", pois.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Time of the last accepted region tap. It starts at 0, so the first tap always passes.
     */
    private long mLastClickTime = 0;//最后一次点击事件
    public static final long TIME_INTERVAL = 2000L;

    private void onClick() {
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("Seachal:", "变化:" + s + ";" + start + ";" + before + ";" + count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("Seachal:", "变化前:" + s + ";" + start + ";" + count + ";" + after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new asynchronous search with the full text as keyword and no
                // category, scoped to nowCity. Each result that comes back replaces the list.
                poiSearch(s.toString(),"",nowCity);
            }
        });
    }

    /**
     * 城市选择
     */
    private void ctyPickerShow() {
        // The picker opens preset to 上海 / 上海市 / 浦东新区 with seven visible rows, and only the
        // province wheel wraps around.
        CityPickerView cityPickerView = new CityPickerView.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("上海")
                .city("上海市")
                .district("浦东新区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPickerView.show();
        cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The region label joins the three names without separators, and address keeps the
                // same string for the commit result.
                tvAddress.setText(province.getName() + city.getName() + district.getName());
                address = province.getName() + city.getName() + district.getName();
                nowCity = city.getName();
                // The chosen city's name serves as both the keyword and the city, so this search
                // lists POIs matching that name inside it.
                poiSearch(city.getName(),"",city.getName());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //搜索情况监听
    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // A failure code, or a missing result or list, leaves the current list as it is.
            if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
                return;
            }
            Log.i("xxx", "size===" + poiResult.getPois().size());
            pois = poiResult.getPois();
            // The adapter receives the new list directly, so pois and the adapter hold the same
            // items for the click lookup.
            mAdapter.notifyDataSetChanged(pois);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    // 城市里面搜索poi
    private void poiSearch(String keyWord, String category, String city) {

        PoiSearch.Query query = new PoiSearch.Query(keyWord, category, city);
        PoiSearch poiSearch = AMapUtil.getPoiSearch(this, query);
        // The listener is attached before the asynchronous call so that no result is missed.
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();
    }


}
