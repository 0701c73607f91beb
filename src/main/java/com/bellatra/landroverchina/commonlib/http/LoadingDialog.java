package com.bellatra.landroverchina.commonlib.http;

import android.app.Activity;
import android.app.ProgressDialog;

/** A spinner with a message, kept up until dismiss(). */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
        setCancelable(false);
    }
}
