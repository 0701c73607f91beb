/*
 * Shows the user's rescue records in a list that is loaded once when the screen opens. onCreate
 * fills the status label table in initViews, attaches RescueAdapter and calls loadRecords. A
 * response with code 0 replaces the shared records array and redraws the list. Failures, server
 * errors and unparsable bodies each show a dialog. For each row, the adapter works out the status,
 * call mode and service type from codes in the record.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyHistoryRescueActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView historyList;
    private BaseAdapter adapter;
    private Activity activity;
    /**
     * Maps an order-state code to its label and is filled in initViews, which onCreate runs before
     * the adapter can draw any row. Several codes share the same label.
     */
    private HashMap<String, String> statusMap = new HashMap<String, String>();
    /**
     * Empty until the first successful response, so the list starts with zero rows.
     */
    private JSONArray records = new JSONArray();

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_roadside_record_title));
        historyList = (PullToRefreshListView) findViewById(R.id.list_history);

        statusMap.put("0", "状态异常");
        statusMap.put("20000", "服务派送中");
        statusMap.put("20001", "预约成功");
        statusMap.put("20002", "服务派送中");
        statusMap.put("20020", "已取消");
        statusMap.put("20025", "救援已完成");
        statusMap.put("20005", "服务派送中");
        statusMap.put("20010", "服务派送中");
    }

    /**
     * Always passes the waiting text to HttpTask and shows a dialog for every kind of failure,
     * whether network, server code or parse error.
     */
    public void loadRecords() {
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int error, Object o) {
                //添加请求错误处理方式
                DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object o) {
                JSONObject jResult;//创建存储结果的JSON结构
                try {
                    jResult = new JSONObject(result);//新建JSONObject结构（key-value）
                    int rescode = jResult.optInt("code");//获取结果中的code
                    if (rescode == 0) {//判断结果中的code == 0 （请求成功）
                        // The array from data replaces records, or an empty array when data is absent.
                        JSONArray data = jResult.optJSONArray("data");//从返回的JSON数据中获取数组部分
                        records = data != null ? data : new JSONArray();
                        adapter.notifyDataSetChanged();//调用方法，通知。adapterView去重新去数据重新绘制列表
                    } else {//请求失败，弹出获取的错误提示信息
                        String msg = jResult.optString("msg");
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, activity, null, false, getString(R.string.waitingmsg));
        // Passes a relative path; HttpTask turns it into the actual request.
        task.execute("zd_rescue/records");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the maintenance history layout, which provides the title bar and the list_history
        // view that initViews looks up.
        setContentView(R.layout.activity_history_maintain);//设置布局文件
        activity = this;
        // Must run before the adapter is set, because getView reads the statusMap entries this
        // call adds.
        initViews();//初始化布局
        adapter = new RescueAdapter();//创建adapter
        historyList.setAdapter(adapter);//设置adapter
        loadRecords();//加载历史救援记录
    }

    private class RescueAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.length();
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
            RescueHolder holder;
            // A new row is inflated once and its views are cached in the tag; recycled rows reuse
            // the cached holder, so each field below must be reset per row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_history_rescue, null);
                holder = new RescueHolder();
                holder.number = (TextView) convertView.findViewById(R.id.tv_rescue_num);
                holder.status = (TextView) convertView.findViewById(R.id.tv_rescue_status);
                holder.pattern = (TextView) convertView.findViewById(R.id.tv_rescue_pattern);
                holder.type = (TextView) convertView.findViewById(R.id.tv_rescue_type);
                holder.time = (TextView) convertView.findViewById(R.id.tv_rescue_time);
                holder.appointTime = (TextView) convertView.findViewById(R.id.tv_rescue_appointtime);
                holder.address = (TextView) convertView.findViewById(R.id.tv_rescue_address);
                holder.carAddress = (TextView) convertView.findViewById(R.id.tv_rescue_caraddress);
                holder.appointTimeLayout = (LinearLayout) convertView.findViewById(R.id.ll_rescue_appointtime);
                holder.carAddressLayout = (LinearLayout) convertView.findViewById(R.id.ll_rescue_caraddress);
                convertView.setTag(holder);
            } else {
                holder = (RescueHolder) convertView.getTag();
            }

            try {
                // getJSONObject throws if the element is not an object. The catch at the end then
                // only logs the error, and the row keeps whatever text the recycled view already
                // showed.
                JSONObject currentJson = records.getJSONObject(position);

                String time = currentJson.optString("created_at", "");
                // A missing or empty created_at clears the time text instead of being formatted.
                if (!"".equals(time)) {
                    holder.time.setText(DialogUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    holder.time.setText("");
                }

                holder.number.setText(currentJson.optString("orderCode", ""));//设置救援编号

                //设置当前服务状态
                //暂时先设置最常见的几种状态，其它无。
                String orderState = currentJson.optString("orderState", "0");
                // These codes have a fixed label. Code 20015 is resolved from taskState below, and
                // any other code leaves the status text empty.
                holder.status.setText("");
                // Every code tested here has an entry in statusMap, so the lookup finds a label.
                // For example, 20001 gives 预约成功 and 20010 gives 服务派送中.
                if ("0".equals(orderState) || "20001".equals(orderState) || "20025".equals(orderState)
                        || "20020".equals(orderState) || "20000".equals(orderState) || "20002".equals(orderState)
                        || "20005".equals(orderState) || "20010".equals(orderState))
                    holder.status.setText(statusMap.get(orderState));

                    //设置在线解决当前服务状态
                else if ("20015".equals(orderState)) {
                    // taskState defaults to "0", and an empty value also becomes 0. A non-numeric
                    // value makes Integer.valueOf throw, and the outer catch absorbs it, so the
                    // remaining fields of this row are not set.
                    String zt = currentJson.optString("taskState", "0");

                    int ztInt;
                    if (!"".equals(zt)) ztInt = Integer.valueOf(zt);
                    else ztInt = 0;

                    // Examples: 31001 shows 救援途中, 35000 lies in 32001..38001 and shows 救援已到达, and
                    // 31500 matches neither, so the status stays empty.
                    if (30000 == ztInt || 31001 == ztInt || 31002 == ztInt)
                        holder.status.setText("救援途中");
                    else if (ztInt <= 38001 && ztInt >= 32001) holder.status.setText("救援已到达");
                }
                holder.address.setText(currentJson.optString("address", ""));
                //设置哪种救援
                if (currentJson.has("appointTime")) {
                    // The appointment row is shown whenever the appointTime key exists, even if
                    // its value is empty. Without the key, the record counts as an immediate call
                    // and the row is hidden.
                    holder.appointTimeLayout.setVisibility(View.VISIBLE);
                    holder.pattern.setText("预约");
                    String appointTime = currentJson.optString("appointTime", "");
                    holder.appointTime.setText(appointTime);
                } else {
                    holder.appointTimeLayout.setVisibility(View.GONE);
                    holder.pattern.setText("立即");
                }

                //设置救援服务类型
                int quickRescueType = currentJson.optInt("flowId", 0);
                // Only flowId 2 shows the tow destination, and 1 and 4 hide it. Any other value
                // also hides it but leaves the type text as this view last had it.
                if (1 == quickRescueType) {
                    holder.carAddressLayout.setVisibility(View.GONE);
                    holder.type.setText("安排路修");
                } else if (4 == quickRescueType) {
                    holder.carAddressLayout.setVisibility(View.GONE);
                    holder.type.setText("在线解决");
                } else if (2 == quickRescueType) {
                    holder.carAddressLayout.setVisibility(View.VISIBLE);
                    holder.carAddress.setText(currentJson.optString("desAddress", ""));
                    holder.type.setText("安排拖车");
                } else holder.carAddressLayout.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private class RescueHolder {
            TextView number;            //救援编号
            TextView pattern;           //呼叫方式，即：立即、预约
            TextView type;              //救援类型，即：拖车、路修
            TextView time;              //请求时间
            TextView address;           //救援地址
            TextView status;            //目前状态
            TextView appointTime;       //预约的时间（仅在预约时显示）
            TextView carAddress;        //车拖到的地址（仅在拖车时显示）
            /**
             * These containers switch between VISIBLE and GONE so the appointment time and the tow
             * destination take no space when they do not apply.
             */
            LinearLayout appointTimeLayout;
            LinearLayout carAddressLayout;
        }

    }
}
