package com.bellatra.landroverchina.commonlib.http;

import android.app.Activity;

/**
 * GET (or DELETE) of a B server path or URL (see HttpCore); the reply text goes to the callback
 * on the main thread with the caller's tag.
 */
public class HttpTask {

    /**
     * Success, and failure with the HTTP status (-1: no connection). Screens override the failure
     * as onFailure or as onError: the first hands on to the second.
     */
    public interface RequestCallback {
        void onSuccess(String result, Object tag);

        default void onFailure(int code, Object tag) {
            onError(code, tag);
        }

        default void onError(int code, Object tag) {
        }
    }

    private final RequestCallback callback;
    private final Activity activity;
    private final Object tag;
    private final boolean delete;
    private final String waitMsg;

    /**
     * @param delete  DELETE instead of GET
     * @param waitMsg shown in a loading dialog while the request runs; null shows none
     */
    public HttpTask(RequestCallback callback, Activity activity, Object tag, boolean delete, String waitMsg) {
        this.callback = callback;
        this.activity = activity;
        this.tag = tag;
        this.delete = delete;
        this.waitMsg = waitMsg;
    }

    /** params[0]: the path or URL. */
    public void execute(String... params) {
        HttpCore.call(activity, waitMsg != null, waitMsg, delete ? "DELETE" : "GET", params[0], null, null,
                new HttpCore.Done() {
                    @Override
                    public void done(HttpCore.Reply reply) {
                        if (reply.ok()) callback.onSuccess(reply.text(), tag);
                        else callback.onFailure(reply.status, tag);
                    }
                });
    }
}
