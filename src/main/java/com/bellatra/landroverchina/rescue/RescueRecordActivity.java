/*
 * Lists the user's rescue orders fetched from the "zd_rescue/records" endpoint and lets completed,
 * unrated orders be rated. onCreate builds statusMap and the adapter, then loadRecords fetches the
 * list; on success records is replaced and the adapter is set on the list again, so RecordAdapter
 * reads the new array. A row's rate button opens showCommentPopup, whose submit calls
 * submitRating, and a successful rating reloads the records so the row shows as rated. records is
 * shared by loadRecords and RecordAdapter and is null until the first successful load.
 */
package com.bellatra.landroverchina.rescue;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.view.StarBar;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 救援记录程序
 */

public class RescueRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept for the request callbacks and dialogs, which need the activity as context.
     */
    private Activity activity;
    private ListView listView;
    private JSONArray records;
    private BaseAdapter adapter;
    private LinearLayout mainLayout;

    /**
     * Dims or restores the whole activity window: 0.3 while the rating popup is open, back to 1
     * once it is dismissed.
     */
    private void setWindowAlpha(float alpa) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpa;
        getWindow().setAttributes(lp);
    }

    // 评价内容弹出框
    private void showCommentPopup(final String orderCode) {
        // Inflated without a parent because a PopupWindow hosts it; the popup is full width, wraps
        // its height, is focusable and closes on an outside touch.
        View popView = getLayoutInflater().inflate(R.layout.pop_rescue_comment, null);
        TextView commitBtn = (TextView) popView.findViewById(R.id.btn_comment_commit);
        TextView oddText = (TextView) popView.findViewById(R.id.tv_comment_rescue_odd);
        TextView toastText = (TextView) popView.findViewById(R.id.tv_comment_toast);
        TextView toastSubText = (TextView) popView.findViewById(R.id.tv_comment_toast_sub);
        LinearLayout linearLayout = (LinearLayout) popView.findViewById(R.id.layout_comment_no_total);
        final StarBar totalBar = (StarBar) popView.findViewById(R.id.starBar_comment_total);
        final StarBar callCenBar = (StarBar) popView.findViewById(R.id.starBar_comment_call_center);
        final StarBar arriveTimeBar = (StarBar) popView.findViewById(R.id.starBar_comment_arrive_time);
        final StarBar sceneBar = (StarBar) popView.findViewById(R.id.starBar_comment_scene_service);

        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_anim_bottom);

        // The dim is undone only in the dismiss listener set below, so every way of closing the
        // popup, including an outside touch, restores the window.
        setWindowAlpha(0.3f);
        popupWindow.update();
        // Shown at the bottom of the window, anchored on mainLayout.
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);

        oddText.setText(getString(R.string.s_rescue_odd_tag) + orderCode);
        toastText.setText("服务已完成");
        toastSubText.setText("请为本次救援服务评分及反馈");

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Star marks are truncated to whole numbers, so 3.5 stars is sent as 3.
                int totalStar = (int) totalBar.getStarMark();
                int callCenStar = (int) callCenBar.getStarMark();
                int arriveTimeStar = (int) arriveTimeBar.getStarMark();
                int sceneStar = (int) sceneBar.getStarMark();
                // Submission is refused only when all four ratings are zero; if any one is set,
                // the unset ones are sent as 0.
                if(totalStar == 0 && callCenStar == 0 && arriveTimeStar == 0 && sceneStar == 0){
                    DialogUtils.show(activity,null,"请先打分在提交",null,null);
                }else {
                    submitRating(orderCode,totalStar,callCenStar,arriveTimeStar,sceneStar);
                    popupWindow.dismiss();
                }
            }
        });

        totalBar.setOnStarChangeListener(new StarBar.StarChangeListener() {
            @Override
            public void onStarChange(float v) {

            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    // 提交评价结果
    private void submitRating(String orderCode, int overallScore, int speedScore, int attitudeScore, int businessScore) {
        // Posts the four scores as JSON to "zd_rescue/<orderCode>/rate". Arguments map by
        // position: the total rating becomes overallScore, the call-center rating speedScore, the
        // arrival-time rating attitudeScore and the on-scene rating businessScore.
        RequestTask requestTask = new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onError(int whichRequest, Object extras) {
                // Any transport error shows the same network-failure message; the popup was
                // already dismissed when the request was started.
                DialogUtils.show(activity,getString(R.string.reminderr),"无法连接网络，请稍后重试！",null,null);
            }

            @Override
            public void onSuccess(String callBackInfo, Object whichRequest) {
                try {
                    JSONObject ret = new JSONObject(callBackInfo);
                    int code = ret.optInt("code");
                    // Response code 0 means success, and the dialog's callback reloads the records
                    // so the rated order switches to its rated state. Any other code shows the
                    // server's msg.
                    if(code == 0){
                        DialogUtils.show(activity,null,"评价成功",new Runnable() {
                            @Override
                            public void run() {
                                loadRecords();
                            }
                        });
                    }else {
                        String msg = ret.optString("msg");
                        DialogUtils.show(activity,getString(R.string.reminderr),msg,null,null);
                    }
                } catch (Exception e) {
                    // A response that is not valid JSON shows the exception text in the dialog.
                    DialogUtils.show(activity,getString(R.string.reminderr),e.toString(),null,null);
                }
            }
        }, activity, null, getString(R.string.waitingmsg), false, true);
        JSONObject content = new JSONObject();
        try {
        content.put("overallScore", overallScore);
        content.put("speedScore", speedScore);
        content.put("attitudeScore",attitudeScore);
        content.put("businessScore",businessScore);
        }catch (Exception e){e.printStackTrace();}
        requestTask.execute(new String[]{"zd_rescue/"+orderCode+"/rate",content.toString()});
    }


    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_roadside_record_title));
        listView = (ListView) findViewById(R.id.listView_rescue_record);
        // mainLayout is the anchor view for the rating popup.
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
    }

    /**
     * Labels for order states that need no further lookup; 20015 is absent because its label
     * depends on taskState in getView.
     */
    private HashMap<String, String> statusMap = new HashMap<>();
    private void initStatusMap(){
        statusMap.put("0","状态异常");
        statusMap.put("20000","服务派送中");
        statusMap.put("20001","预约成功");
        statusMap.put("20002","服务派送中");
        statusMap.put("20005","服务派送中");
        statusMap.put("20010","服务派送中");
        statusMap.put("20020","已取消");
        statusMap.put("20025","已完成");
    }

    /**
     * Public and called again after a rating succeeds. A non-zero code shows the server's msg and
     * keeps the current records; a missing data array becomes an empty list.
     */
    public void loadRecords() {
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onError(int whichRequest, Object result) {
                // On a transport error the list keeps whatever records it already had.
                DialogUtils.show(activity,getString(R.string.reminderr),"无法连接网络，请稍后重试！",null,null);
            }

            @Override
            public void onSuccess(String response, Object whichRequest) {
                try {
                    JSONObject ret = new JSONObject(response);
                    int code = ret.optInt("code");
                    if(code == 0){
                        records = ret.optJSONArray("data");
                        if (records == null) records = new JSONArray();
                        // The adapter is attached only here, once records is non-null, because
                        // getCount reads records.length(); setting it again on later loads rebinds
                        // the list to the new array.
                        listView.setAdapter(adapter);
                    }else {
                        String msg = ret.optString("msg");
                        DialogUtils.show(activity,getString(R.string.reminderr),msg,null,null);
                    }
                } catch (Exception e) {
                    DialogUtils.show(activity,getString(R.string.reminderr),e.toString(),null,null);
                }
            }
        }, activity, null, false, getString(R.string.waitingmsg));
        task.execute(new String[]{"zd_rescue/records"});
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_record);
        activity = this;
        initViews();
        initStatusMap();
        adapter = new RecordAdapter();
        loadRecords();
    }


    private class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the record JSON.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordHolder holder;
            // Rows are inflated once and their seven views cached in a RecordHolder tag; every
            // text and visibility is set again on each call because views are recycled.
            if(null == convertView){
                convertView = getLayoutInflater().inflate(R.layout.item_reccue_record,parent,false);
                holder = new RecordHolder();
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_rescue_time);
                holder.orderNoText = (TextView) convertView.findViewById(R.id.tv_rescue_order_no);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_rescue_status);
                holder.plateText = (TextView) convertView.findViewById(R.id.tv_rescue_license_plate);
                holder.commentButton = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.commentDoneText = (TextView) convertView.findViewById(R.id.tv_comment_ed);
                holder.commentNoText = (TextView) convertView.findViewById(R.id.tv_comment_no);
                convertView.setTag(holder);
            }else {
                holder = (RecordHolder) convertView.getTag();
            }
            try{
            final JSONObject record = records.getJSONObject(position);
                // The time is formatted only when created_at is non-empty, and cleared otherwise.
                String createdAt = record.optString("created_at", "");
                //时间戳转换
                if(!"".equals(createdAt)){
                    holder.timeText.setText(DialogUtils.formatDate(createdAt, "yyyy-MM-dd HH:mm:ss"));
                }else {
                    holder.timeText.setText("");
                }
                // A missing orderCode or numberPlate shows as empty text, since optString without
                // a default also returns an empty string.
                holder.orderNoText.setText("救援单号 "+record.optString("orderCode", ""));
                holder.plateText.setText(record.optString("numberPlate"));
                // A missing orderState defaults to "0", which maps to the abnormal-state label.
                String orderState = record.optString("orderState", "0");

                // These are exactly the codes with entries in statusMap. Any other code leaves the
                // status text empty.
                holder.statusText.setText("");
                if("0".equals(orderState)
                        || "20001".equals(orderState)
                        || "20025".equals(orderState)
                        || "20020".equals(orderState)
                        || "20000".equals(orderState)
                        || "20002".equals(orderState)
                        || "20005".equals(orderState)
                        || "20010".equals(orderState)){
                    holder.statusText.setText(statusMap.get(orderState));
                }
                else if("20015".equals(orderState)){
                    // An empty taskState stays 0; a non-numeric one throws NumberFormatException,
                    // which the outer catch logs, and the rest of this row, including the rate
                    // buttons, is then not bound.
                    String taskState = record.optString("taskState", "0");
                    int iTaskState = 0;
                    if(!"".equals(taskState)){
                        iTaskState = Integer.valueOf(taskState);
                    }

                    // 30000, 31001 and 31002 mean en route. 32001 to 38001 inclusive means
                    // arrived. Any other task state clears the status text.
                    switch (iTaskState){
                        case 30000:
                        case 31001:
                        case 31002:
                            holder.statusText.setText("救援途中");
                            break;
                        default:
                            // For example, taskState 35000 shows arrived, while 31500 or 38002
                            // leave the text empty.
                            if(iTaskState <= 38001 && iTaskState >= 32001){//救援到达
                                holder.statusText.setText("救援已到达");
                            }
                            break;


                    }
                }

                // Only completed orders (20025) can be rated: a non-empty rate object counts as
                // rated and shows commentDoneText, otherwise the rate button shows. Every other
                // state shows commentNoText instead.
                if ("20025".equals(orderState)) {
                    JSONObject rate = record.optJSONObject("rate");
                    if (rate != null && !"{}".equals(rate.toString())) { //已评价
                        holder.commentButton.setVisibility(View.GONE);

                        holder.commentDoneText.setVisibility(View.VISIBLE);
                        holder.commentNoText.setVisibility(View.GONE);
                    } else {
                        holder.commentButton.setVisibility(View.VISIBLE);

                        holder.commentDoneText.setVisibility(View.GONE);
                        holder.commentNoText.setVisibility(View.GONE);
                    }
                } else {
                    holder.commentButton.setVisibility(View.GONE);
                    holder.commentDoneText.setVisibility(View.GONE);
                    holder.commentNoText.setVisibility(View.VISIBLE);
                }
                //订单评价
                holder.commentButton.setOnClickListener(new View.OnClickListener() {
                    // Replaced on every bind so the click reads this row's record; an empty
                    // orderCode opens no popup.
                    @Override
                    public void onClick(View v) {
                        String orderCode = record.optString("orderCode", "");
                        if(!"".equals(orderCode))
                            showCommentPopup(orderCode);
                    }
                });
            }catch (Exception e){e.printStackTrace();}
            return convertView;
        }

        private class RecordHolder {
            TextView timeText;
            TextView orderNoText;
            TextView statusText;
            TextView plateText;
            TextView commentButton;
            TextView commentDoneText;
            TextView commentNoText;
        }
    }


}
