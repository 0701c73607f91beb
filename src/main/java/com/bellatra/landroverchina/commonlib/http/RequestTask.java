package com.bellatra.landroverchina.commonlib.http;

import android.app.Activity;

/**
 * POST (or PUT) of a JSON body to a B server path or URL (see HttpCore); the reply text goes to
 * the callback on the main thread with the caller's tag.
 */
public class RequestTask {

    /**
     * Screens override success as onSuccess or onResponse and failure (HTTP status, -1: no
     * connection) as onFailure or onError: the first name of each hands on to the second.
     */
    public interface PostCallback {
        default void onSuccess(String result, Object tag) {
            onResponse(result, tag);
        }

        default void onResponse(String result, Object tag) {
        }

        default void onFailure(int code, Object tag) {
            onError(code, tag);
        }

        default void onError(int code, Object tag) {
        }
    }

    private final PostCallback callback;
    private final Activity activity;
    private final Object tag;
    private final String waitMsg;
    private final boolean put;
    private final boolean showWait;

    /**
     * @param put      PUT instead of POST
     * @param showWait show a loading dialog with waitMsg while the request runs
     */
    public RequestTask(PostCallback callback, Activity activity, Object tag, String waitMsg, boolean put,
                       boolean showWait) {
        this.callback = callback;
        this.activity = activity;
        this.tag = tag;
        this.waitMsg = waitMsg;
        this.put = put;
        this.showWait = showWait;
    }

    /** params[0]: the path or URL; params[1]: the JSON body (none: empty). */
    public void execute(String... params) {
        byte[] body = (params.length > 1 && params[1] != null ? params[1] : "").getBytes(HttpCore.UTF8);
        HttpCore.call(activity, showWait, waitMsg, put ? "PUT" : "POST", params[0], body,
                "application/json; charset=utf-8", new HttpCore.Done() {
                    @Override
                    public void done(HttpCore.Reply reply) {
                        if (reply.ok()) callback.onSuccess(reply.text(), tag);
                        else callback.onFailure(reply.status, tag);
                    }
                });
    }
}
