// Stand-in for TUIKit's DeviceUtil.
package com.tencent.qcloud.tim.uikit.component.video.util;

import android.os.Build;

public class DeviceUtil {

    public static String obtainOS() {
        return "Android";
    }

    public static String obtainVersionRelease() {
        return Build.VERSION.RELEASE;
    }
}
