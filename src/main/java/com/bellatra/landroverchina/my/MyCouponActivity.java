/*
 * Shows the signed-in user's coupons in a list and opens a detail screen for the one tapped.
 * onCreate inflates the layout, wires the title bar and list in initView, then calls loadCoupons,
 * which fetches the coupon array for the current user. The coupons field is the state shared by
 * the request callback, the list adapter and the item click listener. The callback replaces the
 * array and notifies the adapter, while the adapter and listener index into it by row position.
 * Network failures, a nonzero code and bad JSON are each shown in a dialog.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate before initView and loadCoupons run, because the anonymous click
     * listener and request callback use it as their context.
     */
    private Activity activity;

    private ListView listView;
    private BaseAdapter adapter;
    /**
     * Starts as an empty array, so getCount returns 0 and the list draws no rows until the first
     * successful response arrives.
     */
    private JSONArray coupons = new JSONArray();

    private void initView() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_my_coupon_title));

        this.listView = (ListView) findViewById(R.id.listView_my_coupon);
        adapter = new CouponAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, MyCouponDetailActivity.class);
                // Passes the coupon's id under the key "id", which the detail screen reads with a
                // default of 0; optInt also yields 0 when the object has no id.
                intent.putExtra("id", coupons.optJSONObject(position).optInt("id"));
                startActivity(intent);
            }
        });
    }

    private void loadCoupons(){
        HttpTask request = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int taskId, Object obj) {
                DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object obj) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    int code = resultObj.optInt("code");
                    // Only code 0 counts as success; any other value shows the server's msg text
                    // and leaves the current list unchanged.
                    if(code==0){
                        coupons = resultObj.optJSONArray("data");
                        // A missing or non-array data field becomes an empty array, so the adapter
                        // never sees a null list and simply shows no rows.
                        if(coupons==null){
                            coupons = new JSONArray();
                        }
                        // Needed after replacing coupons; the adapter reads the field directly,
                        // and without this the ListView keeps its old row count.
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = resultObj.optString("msg");
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, activity, null, false, getString(R.string.waitingmsg));
        // The user id comes from the cached current user; if it has no _id, optString yields an
        // empty string and the query is sent with an empty user_id.
        String userId = CustomApplication.getCurUser().optString("_id");
        // Fixed value sent as brand_id with every request.
        String brandId = "2";
        request.execute("https://api.example/cs2Api/app/coupons?user_id=" + userId + "&brand_id=" + brandId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        this.activity = this;
        initView();
        loadCoupons();
    }

    private class CouponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the field at call time, so the count follows whichever array the last
            // successful response installed.
            return coupons.length();
        }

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
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its child views are cached in a
            // ViewHolder tag once, and later calls reuse the tag instead of searching the view
            // tree again.
            if(convertView==null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_my_coupon, parent, false);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_coupon);
                holder.discountIcon = (ImageView) convertView.findViewById(R.id.iv_item_discount);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_coupon_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_item_coupon_time);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_item_coupon_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            try {
                JSONObject couponObj = coupons.getJSONObject(position);
                holder.nameView.setText(couponObj.optString("title"));
                // Both dates are reformatted to year.month.day and joined with a dash after a
                // fixed prefix.
                holder.timeView.setText("有效期：" + DialogUtils.formatDate(couponObj.optString("start_on"), "yyyy.MM.dd") + "-" + DialogUtils.formatDate(couponObj.optString("end_on"), "yyyy.MM.dd"));
                // Both branches set the status text and background, because a recycled row would
                // otherwise keep the state of the coupon it showed before; a missing used field
                // counts as not used.
                if(couponObj.optBoolean("used", false)) {
                    holder.statusView.setText("已使用");
                    holder.itemLayout.setBackgroundColor(getColor(R.color.discount_past));
                } else {
                    holder.statusView.setText("未使用");
                    holder.itemLayout.setBackgroundColor(getColor(R.color.app_white));
                }
            } catch (Exception e) {
                // If the element at this position is not a JSON object, getJSONObject throws and
                // the row is returned without new content.
                e.printStackTrace();
            }

            return convertView;
        }

        private class ViewHolder {
            LinearLayout itemLayout;
            ImageView discountIcon;
            TextView nameView;
            TextView timeView;
            TextView statusView;
        }
    }
}
