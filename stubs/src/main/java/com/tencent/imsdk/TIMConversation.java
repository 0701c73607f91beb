// Stand-in for Tencent IM's TIMConversation: one conversation, kept in memory for the whole run
// with every message sent into it; receive puts in what another member sends, as the IM server
// would deliver it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {

    private final List<TIMMessage> messages = new ArrayList<>();

    /** Keeps the message as sent by the logged-in user. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        synchronized (this) {
            msg.sender = TIMManager.getInstance().getLoginUser();
            msg.conversation = this;
            messages.add(msg);
        }
        callback.onSuccess(msg);
    }

    /** Up to count kept messages before lastMsg (null: the newest), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> found = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && found.size() < count; i--) {
                found.add(messages.get(i));
            }
        }
        callback.onSuccess(found);
    }

    /** A message another member sent: kept, then handed to the message listeners. */
    public void receive(String sender, TIMMessage msg) {
        synchronized (this) {
            msg.sender = sender;
            msg.conversation = this;
            messages.add(msg);
        }
        TIMManager.getInstance().deliver(Collections.singletonList(msg));
    }
}
