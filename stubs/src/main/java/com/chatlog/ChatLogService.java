// Stand-in for the chat-log module's service: the customer-service chat and its log.
package com.chatlog;

import com.bellatra.lrapp.homeActivity.bean.createChatRoomBean;
import com.bellatra.lrapp.homeActivity.bean.createChatRoomBody;
import com.bellatra.lrapp.homeActivity.bean.receiveChatMsgBean;
import com.bellatra.lrapp.homeActivity.bean.sendChatMsgBean;
import com.bellatra.lrapp.homeActivity.bean.sendChatMsgBody;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatLogService {

    @POST("chat/room")
    Call<createChatRoomBean> createChatRoom(@Header("Authorization") String token, @Body createChatRoomBody body);

    @POST("chat/message")
    Call<sendChatMsgBean> sendChatMsg(@Header("Authorization") String token, @Body sendChatMsgBody body);

    @GET("chat/message")
    Call<receiveChatMsgBean> receiveChatMsg(@Header("Authorization") String token, @Query("chatId") String chatId, @Query("after") String messageId);

    @GET("chat/message")
    Call<receiveChatMsgBean> pollingReceiveChatMsg(@Header("Authorization") String token, @Query("chatId") String chatId);

    /**
     * Kept by the module itself; the log host is never called.
     */
    Observable<TblImChatLog> pushMsgLog(TblImChatLog log);
}
