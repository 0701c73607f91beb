/*
 * Builds explicit intents for a given activity class and starts them from the caller's context,
 * optionally adding an extras bundle, intent flags or a request code. Five methods do the work:
 * the two start overloads, launch and the two startForResult overloads. Every other method is
 * another name that calls one of them with the same arguments, so a change to a base method
 * reaches all of its aliases.
 */
package com.bellatra.landroverchina.util.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens family A's screens: plainly, with extras, with intent flags, or for a result. The screens
 * call each operation by several names; util.helper and util.activity hand on to this one.
 */
public class ActivityNavigator {

    public static void start(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * The bundle's entries are put into the intent as they are; no key is read here, so the target
     * screen decides which extras it expects.
     */
    public static void start(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * The flags are OR-ed into the intent's flags by addFlags; for example, starting from a
     * context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context, Class<?> cls, int flags) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Needs an Activity rather than any Context, because the result comes back to that activity's
     * onActivityResult with requestCode.
     */
    public static void startForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startForResult(Activity activity, Class<?> cls, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void open(Context context, Class<?> cls) {
        start(context, cls);
    }

    public static void startWithBundle(Context context, Class<?> cls, Bundle extras) {
        start(context, cls, extras);
    }

    public static void openWithExtras(Context context, Class<?> cls, Bundle extras) {
        start(context, cls, extras);
    }

    /**
     * Shares its name with the three-argument startWithBundle but starts for a result; which
     * overload runs depends only on whether a request code is passed.
     */
    public static void startWithBundle(Activity activity, Class<?> cls, int requestCode, Bundle extras) {
        startForResult(activity, cls, requestCode, extras);
    }

    public static void openWithFlags(Context context, Class<?> cls, int flags) {
        launch(context, cls, flags);
    }

    public static void openForResult(Activity activity, Class<?> cls, int requestCode) {
        startForResult(activity, cls, requestCode);
    }

    public static void openForResult(Activity activity, Class<?> cls, int requestCode, Bundle extras) {
        startForResult(activity, cls, requestCode, extras);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startForResult(activity, cls, requestCode);
    }
}
