/*
 * Turns the share SDK's success, error and cancel callbacks into a toast on the activity, and
 * ignores the start callback.
 */
package com.bellatra.lrapp.widgets;

import android.app.Activity;

import com.capgemini.app.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * Share result listener that tells the user how the share ended.
 */
public class CustomShareListener implements UMShareListener {
    private WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        // The weak reference lets the activity be collected while a share is still pending. If the
        // activity is gone, no toast is shown.
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The three toast texts say the share succeeded, failed or was cancelled.
        show("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        show("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        show("分享取消");
    }

    private void show(String msg) {
        Activity activity = mActivity.get();
        if (activity != null) {
            ToastUtil.showToast(activity, msg);
        }
    }
}
