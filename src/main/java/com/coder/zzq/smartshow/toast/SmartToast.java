/*
 * Both success and error show the given text as a short toast on the application instance; they
 * differ only in name.
 */
package com.coder.zzq.smartshow.toast;

import android.widget.Toast;

import com.bellatra.lrapp.JLRApplication;

/**
 * Short toasts on the application context.
 */
public class SmartToast {

    public static void success(String msg) {
        Toast.makeText(JLRApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void error(String msg) {
        Toast.makeText(JLRApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
