/*
 * Shows shopping addresses fetched from the "addrs" endpoint as a list where each row can be
 * swiped to delete, and opens the add and detail screens from it. onCreate wires the views,
 * adapter and listeners. It then reads province and city name tables from the application-wide
 * dictionary and only after that calls loadAddresses, because getView and the row click both read
 * those tables. loadAddresses replaces the shared addressList array and notifies the adapter. A
 * successful delete and a return from the add or detail screen both end in another loadAddresses.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShoppingAddressListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout hasRecordLayout;
    private LinearLayout noRecordLayout;
    private SwipeMenuListView addressListView;

    /**
     * Starts as an empty array so the adapter reports zero rows before the first response.
     * loadAddresses swaps in a new array rather than editing this one, and the adapter, swipe
     * handler and click handler all index into whichever array is current.
     */
    private JSONArray addressList = new JSONArray();
    /**
     * Maps province id to province name, while cityNames maps province id to an object of city id
     * to city name. Both stay null if the application dictionary is missing, and then no load is
     * ever started.
     */
    private JSONObject provinceNames;
    private JSONObject cityNames;
    private BaseAdapter adapter;
    private Activity activity;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.iv_title_add).setOnClickListener(this);

        hasRecordLayout = (LinearLayout) findViewById(R.id.layout_has_record);
        noRecordLayout = (LinearLayout) findViewById(R.id.layout_no_record);

        addressListView = (SwipeMenuListView) findViewById(R.id.list_address);
    }

    /**
     * Sends "addrs/" plus the id through HttpTask. On code 0 it shows a short message and reloads
     * the whole list instead of removing the row locally, so the rows follow the server's data. A
     * nonzero code shows the server's "msg", and unparseable text shows the exception text.
     */
    private void deleteAddress(String addressId) {
        HttpTask httpTask = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int httpCode, Object o) {
                DialogUtils.showAlert(MyShoppingAddressListActivity.this, true,
                        getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String responseText, Object o) {
                try {
                    JSONObject responseJson = new JSONObject(responseText);
                    if (responseJson.optInt("code") == 0) {
                        DialogUtils.showMessage(MyShoppingAddressListActivity.this, null, "删除成功", null, null);
                        loadAddresses();

                    } else {
                        String errorMsg = responseJson.optString("msg");
                        DialogUtils.showAlert(MyShoppingAddressListActivity.this, true,
                                getString(R.string.reminderr), errorMsg, null, null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showAlert(MyShoppingAddressListActivity.this, true,
                            getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, MyShoppingAddressListActivity.this, null, true, getString(R.string.waitingmsg));
        httpTask.execute("addrs/" + addressId);
    }

    private void loadAddresses() {
        HttpTask httpTask = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int httpCode, Object o) {
                DialogUtils.showAlert(MyShoppingAddressListActivity.this, true,
                        getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String responseText, Object o) {
                try {
                    JSONObject responseJson = new JSONObject(responseText);
                    if (responseJson.optInt("code") == 0) {
                        // A missing or non-array "data" gives null from optJSONArray, which is
                        // replaced by an empty array so getCount and the empty-state check still
                        // work.
                        addressList = responseJson.optJSONArray("data");
                        if (addressList == null) {
                            addressList = new JSONArray();
                        }
                        // Switches between the list and the empty-state layout; for example,
                        // "data": [] hides the list and shows the no-record layout.
                        if (addressList.length()>0){
                            hasRecordLayout.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                        }else {
                            hasRecordLayout.setVisibility(View.GONE);
                            noRecordLayout.setVisibility(View.VISIBLE);
                        }

                        // Needed because the adapter reads the field directly; without this call
                        // the list keeps its old row count.
                        adapter.notifyDataSetChanged();

                    } else {
                        String errorMsg = responseJson.optString("msg");
                        DialogUtils.showAlert(MyShoppingAddressListActivity.this, true,
                                getString(R.string.reminderr), errorMsg, null, null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showAlert(MyShoppingAddressListActivity.this, true,
                            getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, MyShoppingAddressListActivity.this, null, false, getString(R.string.waitingmsg));
        httpTask.execute("addrs");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the add button and 2 from the detail screen. Both reload
        // whatever the resultCode, so backing out of either screen still refetches once.
        switch (requestCode) {
            case 1:
            case 2:
                loadAddresses();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_title_add:
                Intent addAddressIntent = new Intent(MyShoppingAddressListActivity.this,
                        MyShoppingAddressAddActivity.class);
                startActivityForResult(addAddressIntent, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping_address_list);

        activity = this;
        initViews();

        adapter = new ShoppingAddressAdapter();
        addressListView.setAdapter(adapter);

        // Gives each row one red delete button 70dp wide, revealed by swiping left as set below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(
                        ContextCompat.getColor(activity, R.color.text_app_red)));
                // set item width
                deleteItem.setWidth(DialogUtils.dpToPx(MyShoppingAddressListActivity.this, 70.0F));
                deleteItem.setTitle(getString(R.string.s_delete));
                deleteItem.setTitleColor(ContextCompat.getColor(activity, R.color.app_white));
                deleteItem.setTitleSize(14);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        addressListView.setMenuCreator(creator);
        addressListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        addressListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                try {
                    // position indexes the current addressList, so the id belongs to the swiped
                    // row; a row without "_id" yields an empty id string.
                    JSONObject addressData = addressList.getJSONObject(position);
                    String addressId = addressData.optString("_id", "");
                    deleteAddress(addressId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                try {
                    JSONObject addressData = addressList.getJSONObject(position);

                    // Resolves names the same way getView does. The province name comes from
                    // provinceNames, and the city name comes from that province's own city table,
                    // or is null when the province has none.
                    String provinceId = addressData.optString("province_id");
                    String cityId = addressData.optString("city_id");
                    String provinceName = provinceNames.optString(provinceId, "");
                    String cityName;
                    JSONObject rootCityJson = cityNames.optJSONObject(provinceId);
                    if (rootCityJson != null) {
                        cityName = rootCityJson.optString(cityId, "");
                    } else {
                        cityName = null;
                    }

                    // Writes the names into the list's own JSON object before serializing it for
                    // the detail screen. A null city name makes put remove "city_name" rather than
                    // store a value.
                    addressData.put("province_name", provinceName);
                    addressData.put("city_name", cityName);

                    Intent editAddressIntent = new Intent(MyShoppingAddressListActivity.this,
                            MyShoppingAddressDetailActivity.class);
                    editAddressIntent.putExtra("address_data", addressData.toString());
                    // Request code 2 makes onActivityResult reload the list when the detail screen
                    // returns.
                    startActivityForResult(editAddressIntent, 2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Loading waits until both lookup tables are set, since getView reads them for every row.
        // A missing "provinces" or "cities" key throws before loadAddresses is reached.
        JSONObject cityDict = CustomApplication.getProcityAddressDict();
        if (cityDict != null) {
            try {
                provinceNames = cityDict.getJSONObject("provinces");
                cityNames = cityDict.getJSONObject("cities");

                loadAddresses();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class ShoppingAddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addressList.length();
        }

        /**
         * Returns the position itself, not the JSON object, so code that needs the data reads
         * addressList directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View realView;
            AddressViewHolder holder;
            // A fresh row is inflated and its two TextViews cached in its tag; a recycled row
            // reuses that cached holder.
            if (convertView == null) {
                realView = getLayoutInflater().inflate(R.layout.item_my_shopping_address, parent, false);
                holder = new AddressViewHolder();
                holder.nameView = (TextView) realView.findViewById(R.id.tv_shopping_name);
                holder.addressView = (TextView) realView.findViewById(R.id.tv_shopping_address);
                realView.setTag(holder);

            } else {
                realView = convertView;
                holder = (AddressViewHolder) realView.getTag();
            }

            try {
                JSONObject addressData = addressList.getJSONObject(position);
                String userName = addressData.optString("name", "");
                String userPhone = addressData.optString("phone", "");
                holder.nameView.setText(userName + " " + userPhone);

                String provinceId = addressData.optString("province_id");
                String cityId = addressData.optString("city_id");
                String provinceName = provinceNames.optString(provinceId, "");
                String cityName;
                JSONObject rootCityJson = cityNames.optJSONObject(provinceId);
                if (rootCityJson != null) {
                    cityName = rootCityJson.optString(cityId, "");
                } else {
                    cityName = null;
                }

                // There are three cases. Equal names, for example both "A", show "A" plus the city
                // suffix only. A null city name, meaning the province has no city table, shows the
                // province plus the province suffix. Otherwise both names appear with their
                // suffixes; when the city id is missing from the table, the empty city name puts
                // the province suffix directly before the city suffix.
                String regionInfo;
                if (provinceName.equals(cityName)) {
                    regionInfo = cityName + getString(R.string.s_city);
                } else if (cityName == null) {
                    regionInfo = provinceName + getString(R.string.s_province);
                } else {
                    regionInfo = provinceName + getString(R.string.s_province) + cityName
                            + getString(R.string.s_city);
                }
                String detailAddress = addressData.optString("addr", "");
                holder.addressView.setText(regionInfo + detailAddress);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return realView;
        }

        /**
         * Holds a row's two TextViews so each inflated view looks them up only once.
         */
        private class AddressViewHolder {
            TextView nameView;
            TextView addressView;
        }
    }
}
