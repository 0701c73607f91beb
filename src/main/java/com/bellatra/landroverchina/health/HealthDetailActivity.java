/*
 * Shows the health-check status of one vehicle section as a list of named items, each with a
 * colored status icon, followed by a final row giving the update date. onCreate reads the vehicle
 * id, section, a JSON catalog of item names and the date from the launching intent, starts the
 * status request, then installs the adapter and sizes the list to its rows. When the request
 * succeeds, loadStatus replaces items and resizes the list again. The adapter reads items and date
 * directly and resolves each row's label through getItemName against the catalog.
 */
package com.bellatra.landroverchina.health;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.reservation.ResMainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthDetailActivity extends BaseActivity implements View.OnClickListener {
    
    ListView listView;
    
    Activity activity;
    
    String vhcId;
    
    String section;
    
    /**
     * JSON text keyed by section id; each section object holds an "items" array whose entries
     * carry "type_id" and "name_cn", which getItemName searches.
     */
    String cardDict;
    
    /**
     * Must be at least ten characters laid out like YYYY-MM-DD, because the date row cuts year,
     * month and day out of fixed positions.
     */
    String date;
    
    /**
     * Status rows from the server; it starts empty, so the first sizing pass in onCreate measures
     * only the date row. Each entry is itself an array of type id then color code.
     */
    JSONArray items = new JSONArray();
    
    BaseAdapter adapter;
    
    /**
     * Indexed by color code minus one, so codes 1, 2 and 3 select blue, yellow and red.
     */
    final int[] iconResIds = new int[] {R.mipmap.icon_blue, R.mipmap.icon_yellow,
            R.mipmap.icon_red};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_detail);
        TextView titleView = findViewById(R.id.title);
        listView = findViewById(R.id.list_item);
        activity = this;
        Intent intent = getIntent();
        this.vhcId = intent.getStringExtra("vhc_id");
        this.section = intent.getStringExtra("section");
        this.cardDict = intent.getStringExtra("cardict");
        this.date = intent.getStringExtra("date");
        // Fires the asynchronous status request; its result arrives through the callbacks in
        // loadStatus.
        loadStatus();
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        Button bt_reser = findViewById(R.id.email_sign_in_button);
        bt_reser.setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(intent.getStringExtra("title"));
        
        adapter = new BaseAdapter() {
            
            @Override
            public int getCount() {
                // One extra position beyond the status items holds the date row, so an empty items
                // array still yields a count of 1.
                return items.length() + 1;
            }
            
            @Override
            public Object getItem(int pos) {
                return pos;
            }
            
            @Override
            public long getItemId(int pos) {
                return pos;
            }
            
            @Override
            public View getView(int pos, View arg1, ViewGroup arg2) {
                View convertView;
                // The last position, equal to items.length(), is the date row; with three items,
                // positions 0 to 2 are status rows and position 3 shows the date.
                if (items.length() == pos) {
                    
                    ViewHolder holder;
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(activity)
                            .inflate(R.layout.activity_health_detail_time, arg2, false);
                    holder.dateView = convertView.findViewById(R.id.datatv);
                    // Builds the label from date characters 0-3, 5-6 and 8-9, skipping the
                    // separators at indexes 4 and 7, and puts the year, month and day markers
                    // between them.
                    holder.dateView
                            .setText("更新时间：" + date.substring(0, 4) + "年" + date.substring(5, 7)
                                    + "月" + date.substring(8, 10) + "日");
                    
                } else {
                    ViewHolder holder;
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(activity)
                            .inflate(R.layout.activity_health_detail_item, arg2, false);
                    holder.titleView = convertView.findViewById(R.id.title);
                    holder.iconView = convertView.findViewById(R.id.enterIM);
                    convertView.setTag(holder);
                    try {
                        // Each status entry is a two-element array: index 0 is the item type id
                        // and index 1 the color code.
                        JSONArray item = items.getJSONArray(pos);
                        int typeId = item.getInt(0);
                        
                        // A type id missing from the catalog yields null, which leaves the row's
                        // title empty.
                        String title = getItemName(typeId);
                        holder.titleView.setText(title);
                        int color = item.getInt(1);
                        // Codes outside 1 to 3 leave the icon as the row layout defines it.
                        if (color >= 1 && color <= 3) {
                            holder.iconView.setImageResource(iconResIds[color - 1]);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return convertView;
            }
        };
        listView.setFocusable(false);
        listView.setAdapter(adapter);
        // Sums the measured height of every row, including the date row, and fixes the list to
        // that height so all rows are laid out without the list scrolling itself.
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);
            // Passing 0 for both specs measures unconstrained, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
    
    /**
     * Requests the statuses for vhcId and section. The reply is JSON with a numeric "code", a
     * "data" array on success and a "msg" otherwise.
     */
    private void loadStatus() {
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String paramString, Object paramObject) {
                try {
                    JSONObject object = new JSONObject(paramString);
                    // A missing code also reads as 0 through optInt, so it is handled as success.
                    int code = object.optInt("code");
                    if (code == 0) {
                        // Replaces the whole list rather than merging. It then re-measures with
                        // the new row count before notifying the adapter.
                        items = object.optJSONArray("data");
                        int totalHeight = 0;
                        int count = adapter.getCount();
                        for (int i = 0; i < count; i++) {
                            View listItem = adapter.getView(i, null, listView);
                            listItem.measure(0, 0);
                            totalHeight += listItem.getMeasuredHeight();
                        }
                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        // Adds 15 pixels beyond the summed row heights, unlike the initial sizing
                        // in onCreate.
                        params.height = totalHeight + 15;
                        listView.setLayoutParams(params);
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = object.optString("msg");
                        DialogUtils.showDialog(HealthDetailActivity.this, true,
                                getString(R.string.reminderr), msg, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showDialog(HealthDetailActivity.this, true, getString(R.string.reminderr),
                            e.toString(), null, null);
                }
            }
            
            @Override
            public void onFailure(int paramInt, Object paramObject) {
                // Every transport failure, whatever its code, shows the same fixed connection
                // message.
                DialogUtils.showDialog(HealthDetailActivity.this, true, getString(R.string.reminderr),
                        "无法连接网络，请稍后重试！", null, null);
            }
        }, this, null, false, getString(R.string.waitingmsg)).execute(new String[] {
                "https://api.example/csapp/evhc/" + Uri.encode(vhcId) + "/section_types/"
                        + Uri.encode(section, ",") + "/status"
        });
        
    }
    
    /**
     * Looks up the display name for a type id in cardDict. It returns the first match's "name_cn",
     * or null when nothing matches or the catalog cannot be parsed.
     */
    public String getItemName(int type) {
        try {
            // Only this exact combined string selects the multi-group search; any other value,
            // such as "60", is used as a single key into the catalog.
            if ("50,60,70,80,90".equals(section)) {
                JSONObject object = new JSONObject(cardDict);
                final String[] keys = {"50", "60", "70", "80", "90"};
                // Groups are searched in the fixed order 50 to 90, so a type id present in two
                // groups takes its name from the earlier one.
                for (String key : keys) {
                    JSONArray items = object.optJSONObject(key).optJSONArray("items");
                    for (int i = 0; i < items.length(); ++i) {
                        int typeID = items.getJSONObject(i).optInt("type_id");
                        if (typeID == type)
                            return items.getJSONObject(i).optString("name_cn");
                    }
                }
            } else {
                JSONArray items = new JSONObject(cardDict).optJSONObject(section)
                        .optJSONArray("items");
                for (int i = 0; i < items.length(); ++i) {
                    int typeID = items.getJSONObject(i).optInt("type_id");
                    if (typeID == type)
                        return items.getJSONObject(i).optString("name_cn");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_sign_in_button:
                Intent intent = new Intent(activity, ResMainActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
    
    /**
     * Groups the views found in one row. Each getView call inflates a new row, and item rows keep
     * their holder as the view tag.
     */
    private class ViewHolder {
        
        TextView titleView;
        
        ImageView iconView;
        
        TextView dateView;
        
    }
    
}
