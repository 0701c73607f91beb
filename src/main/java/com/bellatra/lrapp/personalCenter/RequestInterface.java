/*
 * Retrofit declarations that send the login token in a token header on every call. The POST calls
 * serialize the given object as the request body. getChatToken returns an access token and
 * instance URL. getContestByChatId fetches questions for a user and chat id. getCommentSubmit_400
 * posts the answers and gets back only a code.
 */
package com.bellatra.lrapp.personalCenter;

import com.bellatra.lrapp.homeActivity.bean.getChatTokenBean;
import com.bellatra.lrapp.homeActivity.bean.manyiduTjBean;
import com.bellatra.lrapp.homeActivity.bean.manyiduTjBody;
import com.bellatra.lrapp.homeActivity.bean.manyidutContestBean;
import com.bellatra.lrapp.homeActivity.bean.manyidutContestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 在线客服：聊天 token、满意度调查
 */
public interface RequestInterface {

    @GET("api/chat/getChatToken")
    Call<getChatTokenBean> getChatToken(@Header("token") String token);

    @POST("api/chat/getContestByChatId")
    Call<manyidutContestBean> getContestByChatId(@Header("token") String token, @Body manyidutContestBody body);

    @POST("api/chat/commentSubmit")
    Call<manyiduTjBean> getCommentSubmit_400(@Header("token") String token, @Body manyiduTjBody body);
}
