// Stand-in for okhttputils' RequestCall (needs OkHttp, so it lives beside the app code): sends the form and hands the answer to the callback.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(String url, Map<String, String> headers, Map<String, String> params, List<PostFormBuilder.FileInput> files) {
        // The body is always multipart here, even when there are no files; okhttputils sends a
        // plain url-encoded form when no file is added.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        for (PostFormBuilder.FileInput input : files) {
            String contentType = URLConnection.guessContentTypeFromName(input.filename);
            MediaType mediaType = MediaType.parse(contentType == null ? "application/octet-stream" : contentType);
            body.addFormDataPart(input.key, input.filename, RequestBody.create(mediaType, input.file));
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        request = builder.post(body.build()).build();
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is: " + response.code());
                    }
                    // The id passed to the callback is always 0 in this stub, whereas okhttputils
                    // passes the id set on the request builder.
                    final T result = callback.parseNetworkResponse(response, 0);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (final Exception e) {
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
