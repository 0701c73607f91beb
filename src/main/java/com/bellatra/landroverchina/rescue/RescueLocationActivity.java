/*
 * Lets the user pick a rescue location by searching Baidu map points of interest and returns the
 * choice to the caller. onCreate starts with the application's current city and searches for it by
 * name; typing in the address box or choosing another area in the picker dialog starts a new
 * search through searchPoi. Results arrive in poiListener, which refills poiList and refreshes
 * PoiAdapter, and tapping a row ends the activity with that point's coordinates and address as a
 * JSON result. One PoiSearch instance is held at a time and released in onDestroy.
 */
package com.bellatra.landroverchina.rescue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.view.AreaPickerDialog;
import com.bellatra.landroverchina.view.mywheel.AreaWheelView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择救援地点
 */

public class RescueLocationActivity extends BaseActivity implements View.OnClickListener {

    private TextView cityText;
    private ListView addressList;
    private EditText addressEdit;
    /**
     * Kept so the anonymous picker callback can hand the activity to AreaPickerDialog.
     */
    private Activity activity;
    private PoiSearch poiSearch;
    /**
     * The city that scopes every search; it is also the keyword of the first search and of each
     * search started from the area picker.
     */
    private String city;
    private BaseAdapter adapter;
    /**
     * Backs both PoiAdapter and the item click handler; only poiListener replaces its contents.
     */
    private ArrayList<PoiInfo> poiList = new ArrayList<>();

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_rescue_location_title));
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        cityText = (TextView) findViewById(R.id.tv_city);
        addressList = (ListView) findViewById(R.id.listView_address);
        addressEdit = (EditText) findViewById(R.id.edit_address);

        cityText.setOnClickListener(this);
        adapter = new PoiAdapter();
        addressList.setAdapter(adapter);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a result with lat, lon and address, where address joins the point's
                // address and name with no separator, e.g. "1 Main Rd" and "Plaza" give "1 Main
                // RdPlaza". If the point has no location, the exception is logged and the activity
                // stays open.
                PoiInfo info = poiList.get(position);
                JSONObject result = new JSONObject();
                try {
                    result.put("lat", info.location.latitude);
                    result.put("lon", info.location.longitude);
                    result.put("address", info.address + info.name);
                    Intent intent = new Intent();
                    intent.putExtra("data", result.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Destroys any previous search instance before creating a new one, so only one is alive and
     * onDestroy can release it. Requests the first page of at most 50 results within the current
     * city; exceptions are only logged.
     */
    private void searchPoi(String searchStr) {
        try {
            if (poiSearch != null) {
                poiSearch.destroy();
            }
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(poiListener);
            poiSearch.searchInCity(new PoiCitySearchOption()
                    .city(city)
                    .keyword(searchStr)
                    .pageNum(0)
                    .pageCapacity(50));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAreaPicker(JSONObject pJson, JSONObject cJson) {
        AreaPickerDialog.show(activity, getString(R.string.s_select_loc_area), pJson, cJson, new AreaWheelView.AreaSelectListener() {
            @Override
            public void onAreaSelected(View wheelView, JSONObject selectedResult) {
                // Falls back to the province name when only a province was chosen; the chosen name
                // then becomes both the scope and the keyword of the new search.
                city = selectedResult.optString("city_name", null);

                if (city == null) { //如果只选了省，没有选市
                    city = selectedResult.optString("province_name", null);
                }
                cityText.setText(city);
                searchPoi(city);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_city:
                // Hides the soft keyboard before the picker opens. The picker needs the app's
                // province and city dictionary; when it is not loaded, or lacks either key, the
                // tap opens nothing.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                JSONObject jsonObject = CustomApplication.getProcityAddressDict();
                if (jsonObject != null) {
                    try {
                        JSONObject pJson = jsonObject.getJSONObject("provinces");
                        JSONObject cJson = jsonObject.getJSONObject("cities");
                        showAreaPicker(pJson, cJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_location);
        activity = this;
        initViews();
        city = CustomApplication.getCity();
        cityText.setText(city);
        addressEdit.addTextChangedListener(textWatcher);
        searchPoi(city);
    }

    @Override
    protected void onDestroy() {
        // Releases the search instance before the activity goes away.
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        super.onDestroy();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        // Holds the sequence passed to beforeTextChanged, which afterTextChanged then uses as the
        // search keyword.
        private CharSequence text;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            text = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty keyword starts no search, so clearing the field leaves the previous results
            // on screen.
            if (text.length() > 0) {
                String searchStr = text.toString();
                searchPoi(searchStr);
            }
        }
    };

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // The list is replaced only by a non-empty result; not-found, null or empty results
            // keep whatever was shown before.
            if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    poiList.clear();
                    poiList.addAll(poiResult.getAllPoi());
                    adapter.notifyDataSetChanged();

                    Log.i("poiResult", poiList.toString());
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    private class PoiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return poiList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the PoiInfo; rows are read from poiList by index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PoiHolder holder;
            // Row views are inflated once and cached in a PoiHolder tag for recycling.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_rescue_location, parent, false);
                holder = new PoiHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(holder);
            } else {
                holder = (PoiHolder) convertView.getTag();
            }
            PoiInfo poiInfo = poiList.get(position);
            String name = poiInfo.name;
            String address = poiInfo.address;
            holder.nameText.setText(name);
            holder.addressText.setText(address);

            return convertView;
        }

        private class PoiHolder {
            TextView nameText;
            TextView addressText;
        }
    }
}
