/*
 * Renders chat messages in a GroupedRecyclerViewAdapter as one group with no header or footer,
 * where each BmobMsg is one child. getChildViewType picks one of four view types from a message's
 * type and direction, getChildLayout turns that into a layout, and onBindChildViewHolder fills the
 * shared parts (avatar, time header, picture click) before passing the holder to a binder for that
 * type. The message list is held by reference from bindData, and ChatActivity supplies the
 * resources and the activity used to open web links.
 */
package com.bellatra.lrapp.helpService.onlineHelp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.capgemini.app.ui.activity.WebViewShowActivity;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.helpService.onlineHelp.ChatActivity;
import com.bellatra.lrapp.helpService.onlineHelp.DateUtils;
import com.bellatra.lrapp.helpService.onlineHelp.emoji.FaceTextUtils;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.TimeUtil;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

import java.io.File;
import java.util.ArrayList;

public class ChatAdapter extends GroupedRecyclerViewAdapter {

    /**
     * 用于接收其他用户发出的消息
     */
    private final int TYPE_RECEIVER_TXT = 0;

    /**
     * 用于客户端当前用户发出的消息
     */
    private final int TYPE_SEND_TXT = 1;

    /**
     * 发送的图片
     */
    private final int TYPE_SEND_IMAGE = 2;

    /**
     * 其他接收的图片
     */
    private final int TYPE_RECEIVER_IMAGE = 3;

    /**
     * 发送的位置
     */
    private final int TYPE_SEND_LOCATION = 4;

    /**
     * 其他接收的位置
     */
    private final int TYPE_RECEIVER_LOCATION = 5;

    /**
     * 发送的语音
     */
    private final int TYPE_SEND_VOICE = 6;

    /**
     * 其他接收的语音
     */
    private final int TYPE_RECEIVER_VOICE = 7;

    /**
     * Set only by bindData. While it is null, getChildrenCount reports zero children.
     */
    private ArrayList<BmobMsg> msgArrayList;
    /**
     * Set only by the ChatActivity constructor. The deprecated Context constructor leaves it null,
     * so tapped web links open nothing.
     */
    private ChatActivity mActivity;


    /**
     * Leaves mActivity unset.
     */
    @Deprecated
    public ChatAdapter(Context context) {
        super(context);
    }
    public ChatAdapter(ChatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public int getGroupCount() {
        // Every message goes into this single group.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return msgArrayList == null ? 0 : msgArrayList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    /**
     * viewType is a value returned by getChildViewType.
     */
    @Override
    public int getChildLayout(int viewType) {
        return createViewByType(viewType);
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Image when msgType is 0, text otherwise, and sent only when sendOrReceive is 2. For
        // example, msgType 1 with sendOrReceive 1 gives TYPE_RECEIVER_TXT. The location and voice
        // types are never returned.
        BmobMsg item = msgArrayList.get(childPosition);
        if (item.getMsgType() == 0) {// 图片类型
            return item.getSendOrReceive() == 2
                    ? TYPE_SEND_IMAGE
                    : TYPE_RECEIVER_IMAGE;
        } else {
            return item.getSendOrReceive() == 2 ? TYPE_SEND_TXT : TYPE_RECEIVER_TXT;
        }
    }

    /**
     * Maps the four types in use to layouts. Any other value falls back to the sent-text layout.
     */
    private int createViewByType(int viewType) {
        switch (viewType) {
            case TYPE_RECEIVER_TXT:
                return R.layout.item_chat_received_message;
            case TYPE_SEND_TXT:
                return R.layout.item_chat_sent_message;
            case TYPE_SEND_IMAGE:
                return R.layout.item_chat_sent_image;
            case TYPE_RECEIVER_IMAGE:
                return R.layout.item_chat_received_image;
            default:
                break;
        }
        return R.layout.item_chat_sent_message;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, final int childPosition) {
        // The previous message is needed only to decide whether this row shows a time header.
        BmobMsg item = msgArrayList.get(childPosition);
        BmobMsg lastMsg = null;
        if (childPosition != 0)  lastMsg = msgArrayList.get(childPosition - 1);

        int childViewType = getChildViewType(groupPosition, childPosition);
        ImageView mImageView = holder.get(R.id.iv_avatar);
        ImageView mImageView400 = holder.get(R.id.iv_avatar_400);  //400电话布局中的头像
        ProgressBar mLoadingDialog = holder.get(R.id.progress_load);
        TextView msgTime = holder.get(R.id.tv_time);
        // Holders are reused, so the colour and the avatar below are reset on every bind instead
        // of being inherited from the last message shown.
        msgTime.setTextColor(mActivity.getResources().getColor(R.color.base_color_text_gray));
        // holder.get can return null when the inflated layout has no such view, which is why the
        // avatar is checked.
        if (mImageView != null)
            mImageView.setImageResource(R.mipmap.avatar);
        // The time header shows only when DateUtils.compareTime says this message's time differs
        // from the previous one. The first message has no predecessor, so it always shows its
        // time.
        if (lastMsg == null || !DateUtils.compareTime(item.getMsgTime(), lastMsg.getMsgTime())) {
            msgTime.setText(formatChatDate(item.getMsgTime()));
            msgTime.setVisibility(View.VISIBLE);
        } else {
            msgTime.setVisibility(View.GONE);
        }
        // Only layouts with a picture view get a listener. mOnItemClickListener is read when the
        // picture is clicked, not when the row is bound, so a listener set later still receives
        // clicks.
        ImageView mImageShow = holder.get(R.id.iv_picture);
        if (mImageShow != null) {
            mImageShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.OnItemClick(v, item.getBimapUrl());

                }
            });
        }
        // Each binder fills only the views of its own layout.
        switch (childViewType) {
            case TYPE_RECEIVER_TXT:
                receiveTextMsg(item, holder, childPosition);
                break;
            case TYPE_SEND_TXT:
                sendTextMsg(item, holder, childPosition);
                break;
            case TYPE_RECEIVER_IMAGE:
                receiveImgMsg(item, holder, childPosition);
                break;
            case TYPE_SEND_IMAGE:
                sendImgMsg(item, holder, childPosition);
                break;
            default:
                break;
        }
    }
    /**
     * Returns "" for an empty time. A string containing 上 or 下, or one of 15 characters or fewer,
     * is taken as already formatted and returned unchanged; for example, "10:30" has 5 characters
     * and comes back as is. Longer strings are parsed as yyyy-MM-dd HH:mm:ss, which is 19
     * characters. A time from today is shown as a 12-hour time only, and any other day as an
     * abbreviated date plus time.
     */
    public String formatChatDate(String msgTime) {
        if (StringUtil.isEmpty(msgTime)) {
            LogUtils.error("shunji", "格式化聊天时间msgTime=null ");
            return "";
        }
        if (msgTime.contains("上") ||
                msgTime.contains("下") ||
                msgTime.length() <= 15) {
            return msgTime;
        }



        long stringToLong = TimeUtil.stringToLong(msgTime, "yyyy-MM-dd HH:mm:ss");
        if (android.text.format.DateUtils.isToday(stringToLong)) {
            msgTime = android.text.format.DateUtils.formatDateTime(mContext, stringToLong,
                    android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_12HOUR);

        } else {
            msgTime = android.text.format.DateUtils.formatDateTime(mContext, stringToLong,
                    android.text.format.DateUtils.FORMAT_SHOW_TIME
                    | android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
        }

        return msgTime;
    }
    /**
     * The link handler is attached before the text is set. If emoji parsing throws, the plain
     * text is shown instead.
     */
    private void receiveTextMsg(BmobMsg item, BaseViewHolder holder, int childPosition) {
        QMUILinkTextView msg = holder.get(R.id.tv_message);
        String msgTxt = item.getMsgTxt();
        //解析消息http
        textMsgUrl(msg);

        //解析消息中的表情
        try {

            // FaceTextUtils turns the emoji codes in the text into a spannable string.
            msg.setText(FaceTextUtils.toSpannableString(mContext, msgTxt));

        } catch (Exception e) {
            msg.setText(msgTxt);
        }

    }
    /**
     * Sets the text the same way receiveTextMsg does, then shows the send state. An empty status
     * or "success" hides both the resend icon and the progress bar, "fail" shows the resend icon,
     * and "sending" shows the progress bar. Any other status leaves both views as the reused
     * holder last had them.
     */
    private void sendTextMsg(BmobMsg item, BaseViewHolder holder, int childPosition) {
        QMUILinkTextView msg = holder.get(R.id.tv_message);
        ProgressBar mLoadingDialog = holder.get(R.id.progress_load);
        ImageView resend = holder.get(R.id.iv_fail_resend);
        String msgTxt = item.getMsgTxt();
        //解析消息中的http
        textMsgUrl(msg);
        //发送的消息需要添加表情
        try {
            msg.setText(FaceTextUtils.toSpannableString(mContext, msgTxt));

        } catch (Exception e) {
            msg.setText(msgTxt);
        }

        if (StringUtil.isEmpty(item.getMsgStatus())) {//重新发送功能
            resend.setVisibility(View.INVISIBLE);
            mLoadingDialog.setVisibility( View.INVISIBLE);
        } else {
            switch (item.getMsgStatus()) {
                case "success": //发送成功
                    resend.setVisibility(View.INVISIBLE);
                    mLoadingDialog.setVisibility( View.INVISIBLE);
                    break;
                case "fail":  //发送失败
                    resend.setVisibility(View.VISIBLE);
                    mLoadingDialog.setVisibility(View.INVISIBLE);

                    break;
                case "sending": //发送中
                    resend.setVisibility(View.INVISIBLE);
                    mLoadingDialog.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
    /**
     * A URL beginning with "http" is loaded from the network. Anything else is treated as a local
     * file path. An empty URL leaves the ImageView as it was.
     */
    private void receiveImgMsg(BmobMsg item, BaseViewHolder holder, int childPosition) {
        ImageView picutre = holder.get(R.id.iv_picture);
        String url = item.getBimapUrl();
        if (StringUtil.isNotEmpty(url)) {
            if (url.startsWith("http")) {
                Glide.with(mContext).load(url).into(picutre);
            } else {
                File file = new File(url);
                Glide.with(mContext).load(file).into(picutre);
            }
        }
    }
    /**
     * Loads the picture by the same URL-or-file rule as receiveImgMsg.
     */
    private void sendImgMsg(BmobMsg item, BaseViewHolder holder, int childPosition) {
        ImageView picutre = holder.get(R.id.iv_picture);
        String url = item.getBimapUrl();
        if (StringUtil.isNotEmpty(url)) {
            if (url.startsWith("http")) {
                Glide.with(mContext).load(url).into(picutre);
            } else {
                File file = new File(url);
                Glide.with(mContext).load(file).into(picutre);
            }
        }
    }
    /**
     * 文本消息中http链接
     * @param msg 消息文本控件
     */
    private void textMsgUrl(QMUILinkTextView msg) {
        msg.setOnLinkClickListener(new QMUILinkTextView.OnLinkClickListener() {
            @Override
            public void onTelLinkClick(String phoneNumber) {
            }
            @Override
            public void onMailLinkClick(String mailAddress) {
            }
            @Override
            public void onWebUrlLinkClick(String url) {
                if (mActivity != null) {
                    Intent intent = new Intent(mActivity, WebViewShowActivity.class);
                    intent.putExtra("url", url);
                    AnimationUtil.openActivity(mActivity,intent);
                }
            }
        });
    }

    /**
     * If any of Config.callPermissions is missing it requests them with request code 4, otherwise
     * it shows the call dialog for tel.
     */
    private void callPermissions(String tel) {
        if (PermissionUtils.lacksPermissions(mActivity, Config.callPermissions)) {
            PermissionUtils.checkPermissions(mActivity, 4, Config.callPermissions);
        } else {
            PhoneUtils.showCallPhoneDialog(mActivity, tel);
        }

    }
    /**
     * Stores the caller's list itself and does not refresh the view. Later changes to that list
     * are read on the next count or bind.
     */
    public void bindData(ArrayList<BmobMsg> msgArrayList) {
        this.msgArrayList = msgArrayList;
    }
    /**
     * Null until it is set, so picture clicks are ignored until then.
     */
    private onItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    /**
     * Receives the tapped view and the message's bimapUrl.
     */
    public interface onItemClickListener {
        void OnItemClick(View v, String url);
    }



}
