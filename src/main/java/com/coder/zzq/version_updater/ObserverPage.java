/*
 * Wraps the activity and hands the same object out as view-model store owner, lifecycle owner and
 * context. After release the reference is null, so each getter then returns null.
 */
package com.coder.zzq.version_updater;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * 接收检测结果的页面
 */
public final class ObserverPage {
    private FragmentActivity activity;

    ObserverPage(FragmentActivity activity) {
        this.activity = activity;
    }

    public ViewModelStoreOwner getViewModelStoreOwner() {
        return activity;
    }

    public LifecycleOwner getLifecycleOwner() {
        return activity;
    }

    public Context getActivityContext() {
        return activity;
    }

    public void release() {
        activity = null;
    }
}
