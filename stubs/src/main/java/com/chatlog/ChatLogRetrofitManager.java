// Stand-in for the chat-log module's ChatLogRetrofitManager.
package com.chatlog;

import com.bellatra.lrapp.homeActivity.bean.createChatRoomBean;
import com.bellatra.lrapp.homeActivity.bean.createChatRoomBody;
import com.bellatra.lrapp.homeActivity.bean.receiveChatMsgBean;
import com.bellatra.lrapp.homeActivity.bean.sendChatMsgBean;
import com.bellatra.lrapp.homeActivity.bean.sendChatMsgBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Chat calls go to the given chat instance; pushed log entries are kept in memory.
 */
public class ChatLogRetrofitManager {

    private static final List<TblImChatLog> msgLogs = Collections.synchronizedList(new ArrayList<TblImChatLog>());

    public static ChatLogService getService(String url) {
        return new Service(url);
    }

    public static List<TblImChatLog> getMsgLogs() {
        return msgLogs;
    }

    private static class Service implements ChatLogService {

        private final String url;
        private ChatLogService remote;

        Service(String url) {
            this.url = url;
        }

        private ChatLogService remote() {
            if (remote == null) {
                remote = new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ChatLogService.class);
            }
            return remote;
        }

        @Override
        public Call<createChatRoomBean> createChatRoom(String token, createChatRoomBody body) {
            return remote().createChatRoom(token, body);
        }

        @Override
        public Call<sendChatMsgBean> sendChatMsg(String token, sendChatMsgBody body) {
            return remote().sendChatMsg(token, body);
        }

        @Override
        public Call<receiveChatMsgBean> receiveChatMsg(String token, String chatId, String messageId) {
            return remote().receiveChatMsg(token, chatId, messageId);
        }

        @Override
        public Call<receiveChatMsgBean> pollingReceiveChatMsg(String token, String chatId) {
            return remote().pollingReceiveChatMsg(token, chatId);
        }

        @Override
        public Observable<TblImChatLog> pushMsgLog(TblImChatLog log) {
            msgLogs.add(log);
            return Observable.just(log);
        }
    }
}
