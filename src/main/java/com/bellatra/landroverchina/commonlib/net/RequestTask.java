/*
 * Hands every argument unchanged to commonlib.http.RequestTask and overrides nothing, so its POST
 * or PUT runs as there.
 */
package com.bellatra.landroverchina.commonlib.net;

import android.app.Activity;

/** commonlib.http.RequestTask under this package's name. */
public class RequestTask extends com.bellatra.landroverchina.commonlib.http.RequestTask {

    public RequestTask(PostCallback callback, Activity activity, Object tag, String waitMsg, boolean put,
                       boolean showWait) {
        super(callback, activity, tag, waitMsg, put, showWait);
    }
}
