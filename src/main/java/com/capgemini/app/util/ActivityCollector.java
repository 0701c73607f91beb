/*
 * Keeps a static list of activities in the order they were added, so the last entry counts as the
 * top one and removeAllActivity can finish them all. Activities add and remove themselves, and
 * only removeAllActivity removes entries otherwise.
 */
package com.capgemini.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理已打开的 Activity
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice is still listed once.
        activities.remove(activity);
    }

    public static List<Activity> getList() {
        // Returns the live list, so changes made by the caller change the collector itself.
        return activities;
    }

    /**
     * 最后打开的 Activity，没有时为 null
     */
    public static Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    public static void removeAllActivity() {
        // Iterates over a copy so removeActivity calls during the loop cannot disturb it;
        // activities already finishing are skipped, and the list is cleared afterwards either way.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
