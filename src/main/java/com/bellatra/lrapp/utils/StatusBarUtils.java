/*
 * Switches status bar icons between dark and light by setting or clearing one system UI flag on
 * the window's decor view.
 */
package com.bellatra.lrapp.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

    /**
     * @param dark true 时状态栏文字和图标为深色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps every other visibility flag already set on the
        // decor view.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
