package com.bellatra.landroverchina.commonlib.net;

import android.app.Activity;

/** commonlib.http.HttpTask under this package's name. */
public class HttpTask extends com.bellatra.landroverchina.commonlib.http.HttpTask {

    /** The callback under this package's name (imported by it). */
    public interface RequestCallback extends com.bellatra.landroverchina.commonlib.http.HttpTask.RequestCallback {
    }

    public HttpTask(RequestCallback callback, Activity activity, Object tag, boolean delete, String waitMsg) {
        super(callback, activity, tag, delete, waitMsg);
    }
}
