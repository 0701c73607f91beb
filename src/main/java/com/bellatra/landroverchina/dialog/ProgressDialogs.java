package com.bellatra.landroverchina.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The "please wait" dialog shown while a request runs; the one shown last is kept in dialog.
 */
public class ProgressDialogs {

    static ProgressDialog dialog;

    public static void show(Activity activity, boolean cancelable) {
        dialog = ProgressDialog.show(activity, null, "请稍候...", true, cancelable);
    }
}
