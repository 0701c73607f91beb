package com.bellatra.landroverchina.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The screens to close at once when the user is signed out elsewhere (finishAll). Screens join it
 * under three names: add, addActivity and register.
 */
public class ActivityTracker {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        // screens already closing are dropped, so the list holds no closed screen for long
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void add(Activity activity) {
        addActivity(activity);
    }

    public static void register(Activity activity) {
        addActivity(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
