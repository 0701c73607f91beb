/*
 * The same non-cancelable spinner as commonlib.http.LoadingDialog, built from the same activity
 * and message.
 */
package com.bellatra.landroverchina.commonlib.net;

import android.app.Activity;

/** commonlib.http.LoadingDialog under this package's name. */
public class LoadingDialog extends com.bellatra.landroverchina.commonlib.http.LoadingDialog {

    public LoadingDialog(Activity activity, String message) {
        super(activity, message);
    }
}
