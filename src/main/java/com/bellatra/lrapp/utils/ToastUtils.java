/*
 * Shows toasts from any thread by routing each call through runOnMain, which PermissionUtils also
 * uses to reach the main thread. normal and custom need no caller context and show a short toast
 * on the application instance.
 */
package com.bellatra.lrapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bellatra.lrapp.JLRApplication;

public class ToastUtils {

    /**
     * 在主线程执行（如 WebView 的 JavaBridge 线程调用时）
     */
    static void runOnMain(Runnable work) {
        // On the main thread the work runs at once. From any other thread it is posted and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            new Handler(Looper.getMainLooper()).post(work);
        }
    }

    public static void showShort(Context context, CharSequence msg) {
        runOnMain(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(Context context, int resId) {
        runOnMain(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
    }

    public static void showShortToast(Context context, CharSequence msg) {
        showShort(context, msg);
    }

    public static void showLong(Context context, CharSequence msg) {
        runOnMain(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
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
