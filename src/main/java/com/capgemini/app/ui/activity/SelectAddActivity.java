/*
 * Lets the user pick an address by running AMap POI searches and listing the results. The city
 * from the intent is searched first. A change to the search text, the clear button or a city
 * chosen in CityPicker each start a new asynchronous search, and onPoiSearched replaces pois and
 * the adapter contents. Tapping an item either returns the chosen PoiItem and city to the caller
 * or, when the list extra is set, opens ChargingMapActivity with them. Both paths then finish this
 * screen.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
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
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.helpService.helpBooking.citypicker.CityPicker;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;

/**
 * @描述 选择地址页面
 **/
public class SelectAddActivity extends BaseActivity {

    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_esc)
    TextView tvEsc;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    /**
     * Assigned in the instance initializer below, which runs while the activity is constructed, so
     * it is set before any poiSearch call.
     */
    PoiSearch.OnPoiSearchListener poiSearchListener;
    String thisCity;
    AddressItemAdapter mAdapter;
    /**
     * Latest successful results. Item clicks index into this list, so it must match what the
     * adapter shows.
     */
    ArrayList<PoiItem> pois;
    CityPicker mCityPicker;
    /**
     * Only checked for emptiness: an empty or missing value selects the return-result path on item
     * click.
     */
    String list ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        onClick();
    }
    @Override
    public void initView() {
        thisCity = getIntent().getStringExtra("city");
        list = getIntent().getStringExtra("list");
        title.setText("选择地址");
        tvSelectAddress.setText(thisCity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_add;
    }
    private void initData() {
        mAdapter=new AddressItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this)); // 布局管理器。
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color))); // 添加分割线。

// 点击监听。
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(mAdapter);

        // The first search uses the city name both as the keyword and as the city, so thisCity
        // must already be set by initView.
        poiSearch(thisCity,"",thisCity);
    }

    private void poiSearch(String query, String s, String currentCityCode) {
        // AMap's Query takes the keyword, the category and the city, in that order. A new search
        // object is built for every call.
        PoiSearch.Query query1 = new PoiSearch.Query(query, s, currentCityCode);
        PoiSearch poiSearch = AMapUtil.getPoiSearch(this,query1);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        // Results come back asynchronously through poiSearchListener.
        poiSearch.searchPOIAsyn();
    }

    private void onClick() {
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.i("Seachal:", "变化:"+charSequence+";"+start+";"+before+";"+count);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("Seachal:", "变化前:" + s + ";" + start + ";" + count + ";" + after);
            }
            /**
             * @param s 变化后的内容
             */
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    tvEsc.setVisibility(View.GONE);
                }else {
                    tvEsc.setVisibility(View.VISIBLE);
                }
                // Every edit starts a new search, including one with an empty keyword once the
                // text is cleared.
                poiSearch(s.toString(), "", thisCity);
                Log.i("Seachal:", thisCity+ "---变化后:" + s + ";");
            }
        });
    }
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            if (TextUtils.isEmpty(list)){
                Intent intent = new Intent();
                intent.putExtra("poi", pois.get(position));
                intent.putExtra("city", thisCity);
                Log.e("xxx",pois.get(position).getLatLonPoint().getLatitude()+"===---FLAG_ACTIVITY_xxxxxxCLEAR_TOP--==="+pois.get(position).getLatLonPoint().getLongitude());

                // The caller receives the PoiItem under "poi" and the city name under "city".
                setResult(RESULT_OK, intent);
            }else {
                Intent intent = new Intent(SelectAddActivity.this, ChargingMapActivity.class);
                intent.putExtra("poi", pois.get(position));
                intent.putExtra("city", thisCity);
                Log.e("xxx","position==="+position);
                Log.e("xxx",pois.get(position).getLatLonPoint().getLatitude()+"===---FLAG_ACTIVITY_CLEAR_TOP--==="+pois.get(position).getLatLonPoint().getLongitude());
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ChargingMapActivity in the task and
                // removes the activities above it, rather than stacking a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AnimationUtil.openActivity(SelectAddActivity.this,intent);

            }

            // Both branches close this screen.
            finish();
        }
    };
    {
        poiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A failed search or an empty reply leaves the previous list as it was.
                if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
                    return;
                }
                Log.i("xxx","size==="+poiResult.getPois().size());
                pois=poiResult.getPois();
                mAdapter.notifyDataSetChanged(pois);
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        };
    }
    private void selectAdd() {
        // The picker is anchored on the map_title view.
        mCityPicker = new CityPicker(this, findViewById(R.id.map_title));
        mCityPicker.setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
            @Override
            public void onCitySelect(String province, String city, String county) {

                tvSelectAddress.setText(city);
                // Later text searches use the chosen city.
                thisCity=city;
                poiSearch(city,etText.getText().toString(),city);
            }
        });
        mCityPicker.show();
    }

    @OnClick({R.id.back, R.id.tv_select_address, R.id.tv_esc})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_select_address) {
            selectAdd();
        } else if (id == R.id.tv_esc) {
            // Clearing the text fires afterTextChanged, which hides this button and searches with
            // an empty keyword before the city-name search below runs.
            etText.setText("");
            poiSearch(thisCity, "", thisCity);
        }
    }
}
