// Stand-in for Tencent IM's TIMManager: login is local and only records the user; conversations
// are kept in memory and hand what other members send to the message listeners.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager instance = new TIMManager();

    private String loginUser;
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized void login(String identifier, String userSig) {
        loginUser = identifier;
    }

    /** The logged-in user, or null before login. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** The same conversation for the same type and peer. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        if (!conversations.containsKey(key)) {
            conversations.put(key, new TIMConversation());
        }
        return conversations.get(key);
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    void deliver(List<TIMMessage> msgs) {
        List<TIMMessageListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (TIMMessageListener listener : current) {
            listener.onNewMessages(msgs);
        }
    }
}
