/*
 * Shows a workshop group chat tied to a repair order, with a header built from that order's
 * history. initView copies the intent extras into fields, swaps in ChatFragment, then asks
 * ChatPresenter for the order history; the ChatView callbacks below fill the header or show a
 * toast. ChatFragment builds the ChatLayout and hands it to initChat, so the fields must be set
 * before the fragment view is created. Taps on custom messages arrive through the
 * OnChatMessageListener methods and become presenter requests that carry the room id.
 */
package com.tencent.qcloud.tim.demo.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ImWorkshopBean;
import com.capgemini.app.bean.WorkshopBean;
import com.capgemini.app.presenter.ChatPresenter;
import com.capgemini.app.ui.activity.EvhcMainActivity;
import com.capgemini.app.ui.activity.ImPersonListActivity;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.ChatView;
import com.tencent.qcloud.tim.demo.custom.CustomInputMoreFragment;
import com.tencent.qcloud.tim.demo.custom.CustomMessageDraw;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tortavo.base.bean.RequestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 掌上车间群聊：extra "chatInfo" 会话，"vin"、"roomId"、"orderId" 工单信息，
 * "isEdit" 为 false 时只能查看不能发送
 */
public class ChatActivity extends BaseActivity implements ChatView, CustomMessageDraw.OnChatMessageListener {
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private String roomId;
    private String orderId;
    private boolean isEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tim_chat;
    }

    @Override
    public void initView() {
        isCanShowIm = false;
        // May be null when the extra is absent; the title then shows an empty string.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        roomId = getIntent().getStringExtra("roomId");
        orderId = getIntent().getStringExtra("orderId");
        // Defaults to false, so a caller that leaves out the extra gets a read-only chat with the
        // input bar hidden.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        ((TextView) findViewById(R.id.title)).setText(chatInfo == null ? "" : chatInfo.getChatName());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // commit is asynchronous, so ChatFragment.onCreateView, which reads roomId and isEdit
        // through initChat, runs after initView has returned.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_fragment, new ChatFragment()).commit();

        // Set here, after the commit but before any message can be tapped, so it is ready when
        // clickCard or clickIncrement run.
        presenter = new ChatPresenter(this);
        RequestBean requestBean = new RequestBean();
        // appType is always the fixed value "APP02"; vin is read straight from the intent and not
        // kept in a field.
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("roomId", roomId);
        requestBean.addParams("orderId", orderId);
        requestBean.addParams("vin", getIntent().getStringExtra("vin"));
        presenter.getOrderHistoryForIm(requestBean, true);
    }

    /**
     * 会话界面：自定义消息由 CustomMessageDraw 画出，"更多"里可 @ 群成员
     */
    private void initChat(Fragment fragment, ChatLayout chatLayout) {
        chatLayout.setChatInfo(chatInfo);
        // This activity is passed as the OnChatMessageListener for the custom messages that
        // CustomMessageDraw draws.
        chatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDraw(fragment, this));
        // The more panel is replaced by a list holding only this action, which opens
        // ImPersonListActivity for the same room.
        InputMoreActionUnit at = new InputMoreActionUnit();
        at.setIconResId(R.drawable.default_user_icon);
        at.setTitleId(R.string.im_at_member);
        at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ImPersonListActivity.class);
                intent.putExtra("roomId", roomId);
                startActivity(intent);
            }
        });
        List<InputMoreActionUnit> actions = new ArrayList<>();
        actions.add(at);
        CustomInputMoreFragment moreFragment = new CustomInputMoreFragment();
        moreFragment.setActions(actions);
        chatLayout.getInputLayout().replaceMoreInput(moreFragment);
        // Hiding the whole input layout is what makes isEdit false read-only; the message list
        // stays visible.
        chatLayout.getInputLayout().setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * Public and static so the framework can recreate it; it casts its host to ChatActivity, so it
     * works only inside this activity.
     */
    public static class ChatFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ChatLayout chatLayout = new ChatLayout(getActivity());
            ((ChatActivity) getActivity()).initChat(this, chatLayout);
            return chatLayout;
        }
    }

    @Override
    public void clickCard(Map<String, String> map) {
        RequestBean requestBean = new RequestBean();
        // The card's "userId" entry is sent as the dealer user and the signed-in user as the
        // customer; the result callbacks below only toast the message.
        requestBean.addParams("dealerUserId", map.get("userId"));
        requestBean.addParams("customerId", AppUtils.getUserId());
        requestBean.addParams("roomId", roomId);
        presenter.collectBusinessCard(requestBean, true);
    }

    @Override
    public void clickIncrement(Map<String, Object> map, MessageInfo messageInfo) {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("roomId", roomId);
        requestBean.addParams("orderId", orderId);
        // incrementId is passed as the map holds it, with no conversion to a string.
        requestBean.addParams("incrementId", map.get("incrementId"));
        presenter.confirmRepairOrder(requestBean, true);
    }

    @Override
    public void clickEvhc(Map<String, String> map) {
        startActivity(new Intent(activity, EvhcMainActivity.class));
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
        // A null payload leaves the header as it was.
        if (tData == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_dealer_name)).setText(tData.getOrderDealerName() + "  服务顾问：" + tData.getOrderSaRealName());
        // The last node counts as the current step: for nodes [received, repairing, done], the
        // status reads "done", two spaces, then its time. A null or empty list leaves the status
        // unchanged.
        List<WorkshopBean.WorkShopNodesBean> nodes = tData.getWorkShopNodes();
        if (nodes != null && !nodes.isEmpty()) {
            WorkshopBean.WorkShopNodesBean node = nodes.get(nodes.size() - 1);
            ((TextView) findViewById(R.id.tv_order_status)).setText(node.getNodeName() + "  " + node.getNodeTime());
        }
    }

    @Override
    public void loadDataError(String msg) {
        // Each error and result callback here only shows the message text as a toast.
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
