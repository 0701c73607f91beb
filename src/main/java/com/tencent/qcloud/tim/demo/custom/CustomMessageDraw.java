/*
 * Renders custom chat messages whose payload is JSON, choosing a layout by the payload's numeric
 * type and wiring taps to the listener given at construction. onDraw decodes the first element's
 * bytes with Gson. For each known type it then inflates a view, fills it inline or through a
 * set...View helper, and adds it to the message view group. Types 4 and 5 are the only ones added
 * through addMessageItemView. Unknown types add nothing, and an exception thrown while decoding or
 * drawing is logged and swallowed, leaving the message without custom content.
 */
package com.tencent.qcloud.tim.demo.custom;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.ImCustomeMessageBean;
import com.google.gson.Gson;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.ClickUtil;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Map;

/**
 * 自定义消息出来界面
 */
public class CustomMessageDraw implements IOnCustomMessageDrawListener {
    /**
     * Shared by every message, so it is only read here. Types 2, 7, 8 and 100 clear the bubble of
     * their own message alone: the background of the view their content is put in.
     */
    public MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();
    /**
     * Passed to Glide.with, so image loads for these views are tied to this fragment's lifecycle.
     */
    Fragment fragment;
    /**
     * Called without a null check from every click handler set below, so it must be non-null once
     * a tappable message is tapped.
     */
    OnChatMessageListener onChatMessageListener;

    public CustomMessageDraw(Fragment fragment, OnChatMessageListener onChatMessageListener) {
        this.fragment = fragment;
        this.onChatMessageListener = onChatMessageListener;
    }

    @Override
    public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
        // The cast sits outside the try, so a first element that is not a custom element throws
        // out of onDraw instead of being logged.
        TIMCustomElem customElem = (TIMCustomElem) messageInfo.getTIMMessage().getElement(0);
        try {
            // Bytes are decoded with the platform default charset before Gson maps the JSON onto
            // the bean.
            String strData = new String(customElem.getData());
            final ImCustomeMessageBean customMessageData = new Gson().fromJson(strData, ImCustomeMessageBean.class);
            Log.e("'customMessageData'", "type:" + customMessageData.getType());
            Log.e("'customMessageData'", "data:" + customMessageData.getData());
            // Example: a payload with type 7 gets the add-item card with a confirm button, while
            // type 3 or 6 matches no case and draws nothing.
            switch (customMessageData.getType()) {
                case 2:
                    final View viewEvhc = LayoutInflater.from(JLRApplication.getInstance()).inflate(R.layout.im_custom_message_evhc, null, false);
                    final Map<String, String> evhcData = customMessageData.getData();
                    // The view must be added before its background is cleared: getParent() is null
                    // until addMessageContentView runs. Types 100, 7 and 8 keep the same order.
                    parent.addMessageContentView(viewEvhc);
                    ((View) viewEvhc.getParent()).setBackgroundResource(R.color.transparent);
                    viewEvhc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // evhcData is captured when the message is drawn, so the tap hands the
                            // listener that message's own decoded map.
                            onChatMessageListener.clickEvhc(evhcData);
                        }
                    });

                    break;
                case 1:

                    // The business card keeps its bubble; setBusinessCardView colors its text by
                    // sender instead.
                    View view = LayoutInflater.from(JLRApplication.getInstance()).inflate(R.layout.im_custom_message_business_card, null, false);
                    Map<String, String> map = customMessageData.getData();
                    setBusinessCardView(view, map, messageInfo);
                    parent.addMessageContentView(view);
                    break;

                case 100:
                    View viewImage = LayoutInflater.from(JLRApplication.getInstance()).inflate(R.layout.message_adapter_content_image, null, false);
                    ImageView imageView = viewImage.findViewById(R.id.content_image_iv);
                    // Reuses the image-message layout and hides its video play button and
                    // duration, leaving only the still image.
                    viewImage.findViewById(R.id.video_play_btn).setVisibility(View.GONE);
                    viewImage.findViewById(R.id.video_duration_tv).setVisibility(View.GONE);

                    final Map<String, String> imageData = customMessageData.getData();
                    // override(300) asks Glide for a 300 by 300 pixel target; a failed load shows
                    // the default user icon.
                    Glide.with(fragment).load(imageData.get("url")).override(300).error(R.drawable.default_user_icon).into(imageView);
                    parent.addMessageContentView(viewImage);
                    ((View) viewImage.getParent()).setBackgroundResource(R.color.transparent);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Started from the application context, which requires
                            // FLAG_ACTIVITY_NEW_TASK. The viewer gets the url and whether the
                            // message is the user's own.
                            Intent in = new Intent(TUIKit.getAppContext(), PhotoViewActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.putExtra("image_data", imageData.get("url"));
                            in.putExtra("self_message", messageInfo.isSelf());
                            TUIKit.getAppContext().startActivity(in);
                        }
                    });
                    break;

                case 4:
                case 5:
                    View viewItemClose = LayoutInflater.from(JLRApplication.getInstance()).inflate(R.layout.im_custom_message_close, null, false);
                    TextView textView = viewItemClose.findViewById(R.id.tv_context);
                    Map<String, String> dataClose = customMessageData.getData();
                    String text = dataClose.get("tipText");
                    // tipText is parsed as HTML, so markup in the payload styles the notice text.
                    textView.setText(Html.fromHtml(text));
                    parent.addMessageItemView(viewItemClose);
                    break;

                case 7:
                    View viewItem = LayoutInflater.from(JLRApplication.getInstance()).inflate(R.layout.im_custom_message_add_item, null, false);
                    final Map<String, Object> addItemData = customMessageData.getData();
                    setAddItemView(viewItem, addItemData, messageInfo);
                    parent.addMessageContentView(viewItem);
                    ((View) viewItem.getParent()).setBackgroundResource(R.color.transparent);
                    Button button = viewItem.findViewById(R.id.tv_confirmBtn);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A second tap that ClickUtil counts as too fast is dropped, so one
                            // press reaches the listener once.
                            if (ClickUtil.isFastDoubleClick(v)) {
                                return;
                            }
                            // Unlike the card and EVHC callbacks, this one also receives the
                            // message itself along with its payload.
                            onChatMessageListener.clickIncrement(addItemData, messageInfo);
                        }
                    });
                    break;
                case 8:
                    View viewAIspeak = LayoutInflater.from(JLRApplication.getInstance()).inflate(R.layout.im_custom_message_ai, null, false);
                    Map<String, Object> aiData = customMessageData.getData();
                    // Type 8 shows the name, EVHC and total but no fees and no button, so no click
                    // handler is attached.
                    setConfirmItemView(viewAIspeak, aiData, messageInfo);
                    parent.addMessageContentView(viewAIspeak);
                    ((View) viewAIspeak.getParent()).setBackgroundResource(R.color.transparent);
                    break;
            }

        } catch (Exception e) {
            Log.e("======", "onDraw >> catch:" + e.getMessage());
        }
    }

    /**
     * 自定义消息 -新增项目
     */
    private void setAddItemView(View view, Map<String, Object> map, MessageInfo messageInfo) {
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_work_fee = view.findViewById(R.id.tv_gognshi);
        TextView tv_accessory_fee = view.findViewById(R.id.tv_peijian);
        TextView tv_total_amount = view.findViewById(R.id.tv_zongjie);

        TextView tv_evhc = view.findViewById(R.id.tv_evhc);
        ImageView iv_evhc = view.findViewById(R.id.icon_evhc);

        // String concatenation turns a missing key into the text null; for example an absent
        // manHourFee shows as ￥null.
        tv_name.setText(map.get("incrementName") + "");
        tv_work_fee.setText("￥" + map.get("manHourFee"));
        tv_accessory_fee.setText("￥" + map.get("accessoryFee"));
        tv_total_amount.setText("￥" + map.get("totalAmount"));

        // Cast to String, so a non-string value throws ClassCastException, which the catch in
        // onDraw logs.
        String evhcName = (String) map.get("evhcIncrementName");
        // No EVHC name shows 无 and hides the dot, but the status check below decides the dot's
        // final visibility.
        if (!TextUtils.isEmpty(evhcName)) {
            tv_evhc.setText(evhcName + "");
            iv_evhc.setVisibility(View.VISIBLE);
        } else {
            tv_evhc.setText("无");
            iv_evhc.setVisibility(View.GONE);
        }


        // Overrides the name branch. Status "2" shows the amber dot, any other non-empty status
        // such as "3" shows the red one, and an empty or absent status hides the dot.
        String Status = (String) map.get("evhcStatusCode");
        if (!TextUtils.isEmpty(Status)) {
            iv_evhc.setVisibility(View.VISIBLE);
            if (Status.equals("2")) {
                iv_evhc.setImageResource(R.mipmap.icon_dot_amber);
            } else {
                iv_evhc.setImageResource(R.mipmap.icon_dot_red);
            }
        } else {
            iv_evhc.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义消息 -确认项目
     */
    private void setConfirmItemView(View view, Map<String, Object> map, MessageInfo messageInfo) {
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_evhc = view.findViewById(R.id.tv_evhc);
        TextView tv_zongjie = view.findViewById(R.id.tv_zongjie);
        ImageView iv_evhc = view.findViewById(R.id.icon_evhc_c);

        tv_name.setText(map.get("incrementName") + "");
        tv_zongjie.setText("￥" + map.get("totalAmount"));

        String evhcName = (String) map.get("evhcIncrementName");
        if (!TextUtils.isEmpty(evhcName)) {
            tv_evhc.setText(evhcName + "");
            iv_evhc.setVisibility(View.VISIBLE);
        } else {
            tv_evhc.setText("无");
            iv_evhc.setVisibility(View.GONE);
        }

        String strCode = (String) map.get("evhcStatusCode");
        Log.e("evhcStatusCode", String.valueOf(strCode));
        // Unlike setAddItemView, an empty status leaves the dot's visibility as the name branch
        // set it and only skips choosing the icon.
        if (!TextUtils.isEmpty(strCode)) {
            if (strCode.equals("2")) {
                iv_evhc.setImageResource(R.mipmap.icon_dot_amber);
            } else {
                iv_evhc.setImageResource(R.mipmap.icon_dot_red);
            }
        }
    }

    private void setBusinessCardView(View view, final Map<String, String> map, MessageInfo messageInfo) {
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_context = view.findViewById(R.id.tv_context);
        SynthesizedImageView profile_icon = view.findViewById(R.id.profile_icon);
        profile_icon.setRadius(90);
        // Loads the pic field into the avatar and falls back to the default user icon on error.
        Glide.with(fragment).load(map.get("pic")).error(R.drawable.default_user_icon).into(profile_icon);

        tv_name.setText(map.get("userName") + "");
        tv_context.setText(map.get("orderDealerName") + "");
        // The whole card is tappable and passes its decoded map to clickCard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChatMessageListener.clickCard(map);
            }
        });

        // Own messages take the shared properties' right content font color, and others take the
        // left one.
        if (messageInfo.isSelf()) {
            tv_name.setTextColor(properties.getRightChatContentFontColor());
            tv_context.setTextColor(properties.getRightChatContentFontColor());
        } else {
            tv_name.setTextColor(properties.getLeftChatContentFontColor());
            tv_context.setTextColor(properties.getLeftChatContentFontColor());
        }
    }


    /**
     * Tap callbacks for the drawn messages; each receives the tapped message's decoded payload
     * map, and clickIncrement also receives the message.
     */
    public interface OnChatMessageListener {
        void clickCard(Map<String, String> map);

        void clickIncrement(Map<String, Object> map, MessageInfo messageInfo);


        void clickEvhc(Map<String, String> map);
    }
}
