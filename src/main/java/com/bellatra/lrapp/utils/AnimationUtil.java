/*
 * Three overloads: one takes a class and builds an explicit Intent, one starts a given Intent, and
 * one starts it for a result. Each calls overridePendingTransition right after the start so that
 * the ap2 and ap animations apply to that transition.
 */
package com.bellatra.lrapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.bellatra.lrapp.R;

/**
 * 带切换动画打开页面
 */
public class AnimationUtil {

    public static void openActivity(Activity activity, Class<?> cls) {
        openActivity(activity, new Intent(activity, cls));
    }

    public static void openActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ap2, R.anim.ap);
    }

    public static void openActivity(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.ap2, R.anim.ap);
    }
}
