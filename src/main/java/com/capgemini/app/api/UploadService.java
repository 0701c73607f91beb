/*
 * Declares a Retrofit multipart POST that sends a token header and a map of named request-body
 * parts. Each map key becomes a part name. The server's ResponseData arrives through an RxJava
 * Observable once subscribed.
 */
package com.capgemini.app.api;

import com.tortavo.base.bean.ResponseData;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 文件上传。上传后的地址在 msg 中返回。
 */
public interface UploadService {

    @Multipart
    @POST("api/core/file/uploadFile")
    Observable<ResponseData> uploadFile(@Header("token") String token, @PartMap HashMap<String, RequestBody> params);
}
