package com.bellatra.landroverchina.h.b;

import android.content.Context;
import android.os.Bundle;

/**
 * util.navigation.ActivityNavigator under its shrunk package name; a(...) is its shrunk name for
 * opening a screen with extras.
 */
public class ActivityNavigator extends com.bellatra.landroverchina.util.navigation.ActivityNavigator {

    public static void a(Context context, Class<?> cls, Bundle extras) {
        start(context, cls, extras);
    }
}
