package com.bellatra.lrapp.utils;

import android.content.Context;
import android.widget.Toast;

import com.bellatra.lrapp.JLRApplication;

public class ToastUtils {

    public static void showShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, CharSequence msg) {
        showShort(context, msg);
    }

    public static void showLong(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 不需要页面 context 的提示
     */
    public static void normal(String msg) {
        showShort(JLRApplication.getInstance(), msg);
    }

    /**
     * 积分等提示
     */
    public static void custom(String msg) {
        normal(msg);
    }
}
