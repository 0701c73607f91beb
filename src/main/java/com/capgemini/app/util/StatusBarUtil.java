/*
 * Gives an activity a solid status bar colour: it asks the window to draw system bar backgrounds,
 * drops the translucent status flag, then sets the colour, which setStatusBarColor needs in order
 * to show.
 */
package com.capgemini.app.util;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置不透明的状态栏颜色
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(color);
    }
}
