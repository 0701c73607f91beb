package com.bellatra.landroverchina.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open screens, used to close the top one (finishActivity) or all of them when the
 * home screen goes (exitApp).
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activities = new Stack<Activity>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Closes the screen added last. */
    public void finishActivity() {
        if (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }

    /** Closes every screen still open. */
    public void exitApp(Context context) {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
