package com.bellatra.landroverchina.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.main.RescueQuestionActivity;
import com.bellatra.landroverchina.my.MyHistoryRescueActivity;
import com.bellatra.landroverchina.my.MyPointActivity;
import com.bellatra.landroverchina.repair.RepairMainActivity;
import com.bellatra.landroverchina.reservation.ResSuccessOrDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    Activity activity;
    JSONObject message;

    //定义按钮
    private Button commitButton;

    private void bindViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.s_message_detail_title));
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        //赋值消息标题
        TextView messageTitle = (TextView) findViewById(R.id.tv_message_title);
        TextView messageDate = (TextView) findViewById(R.id.tv_message_date);
        TextView messageContent = (TextView) findViewById(R.id.tv_message_content);
        messageTitle.setText(message.optString("title"));
        long createAt = message.optLong("created_at");//秒数
        Date date = new Date(createAt*1000);
        messageDate.setText(new SimpleDateFormat("yyyy年M月d日").format(date));
        messageContent.setText(message.optString("content"));
    }

    public void markMessageRead() {
        //标记消息已读
        RequestTask httpTask = new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onError(int resultCode, Object data) {
                DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String successResult, Object data) {
                try {
                    JSONObject responseObj = new JSONObject(successResult);
                    int code = responseObj.optInt("code");
                    if (code == 0) {
                        //标记已读成功
                    } else {
                        //标记已读失败
                        String msg = responseObj.optString("msg");
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, activity, null, this.getString(R.string.waitingmsg), true, true);
        String url = "https://backend.example/cs2Api/app/messages/" + message.optString("_id") + "/read";
        httpTask.execute(url, "");
    }

    public void markCenterMessageRead() {
        //标记消息已读
        RequestTask httpTask = new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onError(int resultCode, Object data) {
                DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String successResult, Object data) {
                try {
                    JSONObject responseObj = new JSONObject(successResult);
                    int code = responseObj.optInt("code");
                    if (code == 0) {
                        //标记已读成功
                    } else {
                        //标记已读失败
                        String msg = responseObj.optString("msg");
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, activity, null, this.getString(R.string.waitingmsg), true, true);
        String url = "msg_center/" + message.optString("_id") + "/read";
        httpTask.execute(url, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                switch (message.optInt("type")) {
                    case 1://跳转到活动界面
                        Intent activityDetailIntent = new Intent(activity, ActivityDetailActivity.class);
                        activityDetailIntent.putExtra("data", message.optInt("entity_id"));
                        activityDetailIntent.putExtra("type", "all");
                        startActivity(activityDetailIntent);
                        break;
                    case 3://跳转到救援问卷
                        Intent rescuCommentIntent = new Intent(activity, RescueQuestionActivity.class);
                        rescuCommentIntent.putExtra("orderid",message.optString("entity_id"));
                        startActivity(rescuCommentIntent);
                        break;
                    case 6://跳转到服务预约详情
                    case 12:
                    case 13:
                    case 14:
                        Intent resSuccessIntent = new Intent(activity, ResSuccessOrDetailActivity.class);
                        resSuccessIntent.putExtra("order_id",message.optInt("entity_id"));
                        startActivity(resSuccessIntent);
                        break;
                    case 8://跳转到积分查询
                        Intent myPointIntent = new Intent(activity,MyPointActivity.class);
                        startActivity(myPointIntent);
                        break;
                    case 10://跳转到服务的直播间
                        Intent serviceLiveIntent = new Intent(activity,RepairMainActivity.class);
                        startActivity(serviceLiveIntent);
                        break;
                    case 11://跳转到救援列表
                    case 15://跳转到救援列表
                    case 16://跳转到救援列表
                    case 17://跳转到救援列表
                    case 18://跳转到救援列表
                        Intent rescuListIntent = new Intent(activity,MyHistoryRescueActivity.class);
                        startActivity(rescuListIntent);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message_detail);
        activity = this;
        //接收参数
        Intent intent = getIntent();
        try {
            message = new JSONObject(intent.getStringExtra("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //绑定视图
        bindViews();
        //调接口标记消息已读
        int msgType = message.optInt("type");
        if (!message.optBoolean("read")) {
            //标记消息已读
            if (msgType == 3 || msgType == 4 || msgType == 8 || msgType == 10 || msgType == 11 || msgType == 15 || msgType == 16 || msgType == 17 || msgType == 18) {
                this.markCenterMessageRead();
            } else {
                this.markMessageRead();
            }
        }
        //消息分类
        switch (msgType) {
            case 1://活动
                commitButton.setText("点击进入");
                commitButton.setVisibility(View.VISIBLE);
                break;
            case 3://道路救援
                commitButton.setText("道路救援问卷调查");
                commitButton.setVisibility(View.VISIBLE);
                break;
            case 6://服务预约
            case 12:
            case 13:
            case 14:
                commitButton.setText("服务预约");
                commitButton.setVisibility(View.VISIBLE);
                break;
            case 8://积分
                commitButton.setText("积分历史");
                commitButton.setVisibility(View.VISIBLE);
                break;
            case 10://直播
                commitButton.setText("服务直播间");
                commitButton.setVisibility(View.VISIBLE);
                break;
            case 11://救援
            	commitButton.setText("道路救援");
                commitButton.setVisibility(View.VISIBLE);
                break;
            case 15://救援
            case 16://救援
            case 17://救援
            case 18://救援
            	commitButton.setText("道路救援");
                commitButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
