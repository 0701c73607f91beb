/*
 * Static helpers for update checks; the class cannot be instantiated because its only constructor
 * is private.
 */
package com.coder.zzq.version_updater.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.coder.zzq.toolkit.Toolkit;

public final class UpdateUtil {

    private UpdateUtil() {
    }

    /**
     * 本地 versionCode，取不到时为 0
     */
    public static int getLocalVersionCode() {
        Context context = Toolkit.getContext();
        try {
            // Looks up the app's own package name through the Toolkit context; flags 0 asks for no
            // extra sections.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
