package com.bellatra.landroverchina.custom;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.model.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The rows of the repair chat: sender and time, then the text, the emoji names or the kind and
 * file name of a media message, and "not sent" under a message whose sending failed. The user's
 * own messages stand on the right. The list is the screen's, changed through the methods below.
 */
public class MessageAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ChatMessage> messages;
    private final JSONObject userInfo;

    /** handler: the screen's; this adapter sends it nothing. */
    public MessageAdapter(Activity activity, List<ChatMessage> messages, Handler handler, JSONObject userInfo) {
        this.activity = activity;
        this.messages = messages;
        this.userInfo = userInfo;
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    public void setMessages(List<ChatMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /** failed: the message at that row was not sent. */
    public void updateSendState(int position, ListView listView, boolean failed) {
        if (position < 0 || position >= messages.size()) return;
        messages.get(position).sendState = failed ? 1 : 0;
        notifyDataSetChanged();
    }

    public void refreshImage(int position, ListView listView) {
        mediaReady(position);
    }

    public void refreshVideo(int position, ListView listView) {
        mediaReady(position);
    }

    public void refreshAudio(int position, ListView listView) {
        mediaReady(position);
    }

    private void mediaReady(int position) {
        if (position < 0 || position >= messages.size()) return;
        messages.get(position).mediaState = 1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_repair_chat, parent, false);
        }
        ChatMessage message = messages.get(position);
        boolean mine = message.direction == 0;
        ((LinearLayout) view).setGravity(mine ? Gravity.END : Gravity.START);
        String sender = mine ? userInfo.optString("nick_name", message.nick) : message.nick;
        ((TextView) view.findViewById(R.id.tv_chat_sender)).setText(
                (sender == null ? "" : sender + "  ") + new SimpleDateFormat("HH:mm").format(new Date(message.time)));
        String[] kinds = activity.getResources().getStringArray(R.array.chat_message_kinds);
        String content = message.type == 1 || message.type > kinds.length
                ? message.content : kinds[message.type - 1] + " " + message.content;
        if (message.type == 4) {
            content += " " + TimeFormatter.format(message.voiceLength);
        }
        ((TextView) view.findViewById(R.id.tv_chat_content)).setText(content);
        view.findViewById(R.id.tv_chat_failed).setVisibility(message.sendState == 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
