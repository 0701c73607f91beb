/*
 * Static forwarders from older dialog and list-height names to DialogUtils' showAlert and
 * setListViewHeight.
 */
package com.bellatra.landroverchina.commonlib.function;

import android.app.Activity;
import android.widget.ListView;

/** DialogUtils under another name; the names DialogUtils lacks hand on to it. */
public class CommonUtils extends DialogUtils {

    /**
     * Passes through to the showAlert overload that takes cancelable and a button label.
     */
    public static void showFlaggedMessageDialog(Activity activity, boolean cancelable, String title, String msg,
                                                String btn, Runnable action) {
        showAlert(activity, cancelable, title, msg, btn, action);
    }

    /**
     * Passes through to the shorter showAlert overload, with no cancelable flag or button text.
     */
    public static void showConfirmDialog(Activity activity, String title, String msg, Runnable action) {
        showAlert(activity, title, msg, action);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setListViewHeight(listView);
    }
}
