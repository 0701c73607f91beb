/*
 * Shows the current user's service records as a pull-to-refresh list and opens a record's detail
 * screen when a row is tapped. onCreate builds the views, attaches MaintainAdapter and calls
 * loadRecords(true), and each pull-down calls loadRecords(false). Both paths fetch the records
 * through HttpTask. A response whose code is 0 and which carries a data array replaces the shared
 * records array and notifies the adapter, which reads every row straight from records.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.reservation.ResSuccessOrDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyHistoryMaintainActivity extends BaseActivity implements View.OnClickListener {
    //备注: adapterView从head开始算，list view从第一项开始算

    private PullToRefreshListView historyList;
    /**
     * Created in onCreate before the first load, because the success callback in loadRecords calls
     * notifyDataSetChanged on it.
     */
    private BaseAdapter adapter;
    /**
     * Set to this in onCreate so the anonymous callbacks can use it as the context for HttpTask,
     * dialogs and intents.
     */
    private Activity activity;
    /**
     * Starts empty, so the adapter reports zero rows until the first successful response. It is
     * replaced whole rather than edited in place, and both getView and the item click index into
     * it.
     */
    private JSONArray records = new JSONArray();

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);//标题栏返回按钮
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_maintain_record_title));//设置标题文字
        historyList = (PullToRefreshListView) findViewById(R.id.list_history);//下拉刷新控件
        historyList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置下拉刷新控件属性，仅下拉刷新可用
        // Only the pull-down callback does any work, because the mode above allows pulling from
        // the start only.
        historyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refreshes pass false, so no waiting text is shown and failures or server errors
                // end the refresh animation without any dialog.
                loadRecords(false);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });//设置下拉刷新的监听
    }

    /**
     * isShowToast decides both the waiting text handed to HttpTask and whether error dialogs
     * appear. It is true for the first load and false for pulls, and a null toast means no waiting
     * text.
     */
    private void loadRecords(final boolean isShowToast) {
        String toast = null;
        if (isShowToast) {
            toast = getString(R.string.waitingmsg);//等待文字
        }
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int error, Object o) {
                //添加请求错误处理方式
                historyList.onRefreshComplete();
                if (isShowToast)
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object o) {
                historyList.onRefreshComplete();
                JSONObject jResult;//创建存储结果的JSON结构
                try {
                    jResult = new JSONObject(result);//新建JSONObject结构（key-value）
                    int rescode = jResult.optInt("code");//获取结果中的code
                    if (rescode == 0) {//判断结果中的code == 0 （请求成功）
                        JSONArray data = jResult.optJSONArray("data");//从返回的JSON数据中获取数组部分
                        // When code is 0 but data is missing or not an array, records keeps its
                        // previous contents and the list is not redrawn.
                        if (data != null) {
                            records = data;
                            adapter.notifyDataSetChanged();//刷新listView
                        }
                    } else {//请求失败，弹出获取的错误提示信息
                        String msg = jResult.optString("msg");
                        if (isShowToast)
                            DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                    }
                } catch (Exception e) {
                    if (isShowToast)
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, activity, null, false, toast);
        // The query carries the current user's _id and a fixed brand_id of 2.
        String url = "https://api.example/cs2Api/app/bookings?user_id=" + CustomApplication.getCurUser().optString("_id") + "&brand_id=2";
        task.execute(url);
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
        activity = this;
        setContentView(R.layout.activity_history_maintain);//设置布局文件
        initViews();//初始化布局
        adapter = new MaintainAdapter();//创建adapter
        historyList.setAdapter(adapter);//设置adapter
        loadRecords(true);//加载历史保养记录
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //弹框
                DialogUtils.showDialog(activity, getString(R.string.remindok), "如果需要变更或取消预约,请致电经销商", null, null);
                //界面跳转预约详情
                JSONObject orderlItem = records.optJSONObject(position - 1);//当前点击项，减1是因为listview从第0项算起
                Intent intent = new Intent(activity, ResSuccessOrDetailActivity.class);
                // The record's id goes to the detail screen as an int under order_id. optInt gives
                // 0 if id is absent.
                intent.putExtra("order_id", orderlItem.optInt("id"));
                startActivity(intent);
            }
        });
    }

    /**
     * The row count follows records.length(). getItem and getItemId both return the position
     * itself, not the record.
     */
    private class MaintainAdapter extends BaseAdapter {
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
            MaintainHolder holder;
            // A new row is inflated once and its six text views are cached in the tag. Recycled
            // rows reuse that tag, so every field below is set on each call to overwrite the
            // previous row's text.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_history_maintain, null);
                holder = new MaintainHolder();
                holder.type = (TextView) convertView.findViewById(R.id.tv_reservation_type);
                holder.date = (TextView) convertView.findViewById(R.id.tv_reservation_date);
                holder.dealer = (TextView) convertView.findViewById(R.id.tv_reservation_dealer);
                holder.address = (TextView) convertView.findViewById(R.id.tv_reservation_address);
                holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
                holder.status = (TextView) convertView.findViewById(R.id.tv_yuzt);
                convertView.setTag(holder);
            } else {
                holder = (MaintainHolder) convertView.getTag();
            }
            JSONObject itemObj = records.optJSONObject(position);
            // type_detail values 1 to 4 map to the four labels, and any other value clears the type
            // text here.
            switch (itemObj.optInt("type_detail")) {
                case 1:
                    holder.type.setText("保养");
                    break;
                case 2:
                    holder.type.setText("维修");
                    break;
                case 3:
                    holder.type.setText("商品");
                    break;
                case 4:
                    holder.type.setText("活动");
                    break;
                default:
                    holder.type.setText("");
                    break;
            }
            holder.status.setText(itemObj.optString("status_desc"));
            // A missing booking_date becomes "0" before it is formatted with the pattern
            // yyyy-MM-dd HH:mm.
            String dateStr = itemObj.optString("booking_date", "0");
            holder.date.setText(DialogUtils.formatDate(dateStr, "yyyy-MM-dd HH:mm"));
            JSONObject dealerInfo = itemObj.optJSONObject("dealer_info");
            // An absent dealer_info is replaced by an empty object, so name and address become
            // empty strings instead of keeping a recycled row's text.
            if (dealerInfo == null) {
                dealerInfo = new JSONObject();
            }
            holder.dealer.setText(dealerInfo.optString("name"));
            holder.address.setText(dealerInfo.optString("addr"));
            // Falls back to 无 only when the note key is missing.
            String note = itemObj.optString("note", "无");
            holder.remark.setText(note);
            return convertView;
        }

        private class MaintainHolder {
            TextView type;
            TextView date;
            TextView dealer;
            TextView address;
            TextView remark;
            TextView status;
        }
    }
}
