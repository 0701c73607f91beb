/*
 * Sets the launcher-icon badge by broadcasting BADGE_COUNT_UPDATE with the count, this package and
 * the class of its launch activity; clearBadge sends a count of 0.
 */
package com.bellatra.landroverchina.util;

import android.content.Context;
import android.content.Intent;

/**
 * The number on the app's launcher icon, sent as the launchers' badge broadcast.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch component there is no class name to send, so nothing is broadcast.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        setBadgeCount(context, 0);
    }
}
