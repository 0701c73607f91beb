/*
 * OkHttp interceptor that only acts on requests whose marker header has one fixed value. For those
 * it adds key, nonce, time and signature headers from a new RequestSigner and rewrites two
 * placeholder substrings in the URL. Every request, changed or not, is then passed down the chain.
 */
package com.coder.signing;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SigningInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 带有标记头的请求需要加签名头，并把路径占位符换成接口名
        if (TextUtils.equals(request.header("1qaz2wsx"), "ssKZjqqGZtUVafwDcZv64TBl")) {
            // A new signer per request gives each call its own nonce and timestamp, read from its
            // fields after generateSignature sets them.
            RequestSigner requestSigner = new RequestSigner();
            String signature = requestSigner.generateSignature();
            // header() replaces any existing value of that name, and replace acts on every match
            // anywhere in the full URL string, not just the path.
            request = request.newBuilder()
                    .header("X-V-Key", requestSigner.appKey)
                    .header("X-V-Nonce", requestSigner.nonce)
                    .header("X-V-Time", requestSigner.timestamp)
                    .header("X-V-Signature", signature)
                    .method(request.method(), request.body())
                    .url(request.url().toString().replace("abc", "registerPhone").replace("edf", "sendVerifyCodeV2"))
                    .build();
        }

        return chain.proceed(request);
    }


    public static final String ENCODED_VALUE = "EDsZndvgqJiGDeBV6dfyR3R6TDAo0WybnZy8hrbuyac=\n";
}
