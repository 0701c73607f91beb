/*
 * Returns the application context taken from the application instance, for code that has no
 * context of its own.
 */
package com.coder.zzq.toolkit;

import android.content.Context;

import com.bellatra.lrapp.JLRApplication;

/**
 * 全局 Context
 */
public final class Toolkit {

    private Toolkit() {
    }

    public static Context getContext() {
        return JLRApplication.getInstance().getApplicationContext();
    }
}
