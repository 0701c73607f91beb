/*
 * A subclass of commonlib.http.HttpTask with nothing changed; it takes the base RequestCallback
 * directly.
 */
package com.bellatra.landroverchina.commonlib.network;

import android.app.Activity;

/** commonlib.http.HttpTask under this package's name. */
public class HttpTask extends com.bellatra.landroverchina.commonlib.http.HttpTask {

    public HttpTask(RequestCallback callback, Activity activity, Object tag, boolean delete, String waitMsg) {
        super(callback, activity, tag, delete, waitMsg);
    }
}
