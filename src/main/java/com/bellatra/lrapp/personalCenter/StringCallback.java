/*
 * OkHttp callback that returns the whole response body as one string.
 */
package com.bellatra.lrapp.personalCenter;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
