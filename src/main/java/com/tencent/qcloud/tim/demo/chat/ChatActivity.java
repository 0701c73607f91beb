package com.tencent.qcloud.tim.demo.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.lrapp.R;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ImWorkshopBean;
import com.capgemini.app.presenter.ChatPresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.ChatView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tortavo.base.bean.RequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 掌上车间群聊：extra "chatInfo" 会话，"vin"、"roomId"、"orderId" 工单信息，
 * "isEdit" 为 false 时只能查看不能发送
 */
public class ChatActivity extends BaseActivity implements ChatView {
    private ChatPresenter presenter;
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText etMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tim_chat;
    }

    @Override
    public void initView() {
        isCanShowIm = false;
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        ((TextView) findViewById(R.id.title)).setText(chatInfo == null ? "" : chatInfo.getChatName());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        listView.setAdapter(adapter);
        etMessage = findViewById(R.id.et_message);
        Button btnSend = findViewById(R.id.btn_send);
        etMessage.setEnabled(isEdit);
        btnSend.setEnabled(isEdit);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etMessage.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                messages.add(text);
                adapter.notifyDataSetChanged();
                etMessage.setText("");
            }
        });

        presenter = new ChatPresenter(this);
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("roomId", getIntent().getStringExtra("roomId"));
        requestBean.addParams("orderId", getIntent().getStringExtra("orderId"));
        requestBean.addParams("vin", getIntent().getStringExtra("vin"));
        presenter.getOrderHistoryForIm(requestBean, true);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataSuccess(ImWorkshopBean tData) {
    }

    @Override
    public void loadDataError(String msg) {
        ToastUtil.showToast(activity, msg);
    }

    @Override
    public void collectBusinessCardResult(String msg) {
        ToastUtil.showToast(activity, msg);
    }

    @Override
    public void collectBusinessCardResultFail(String msg) {
        ToastUtil.showToast(activity, msg);
    }

    @Override
    public void confirmIncrementResult(String msg) {
        ToastUtil.showToast(activity, msg);
    }

    @Override
    public void confirmIncrementResultFail(String msg) {
        ToastUtil.showToast(activity, msg);
    }
}
