/*
 * Keeps one process-wide vendor push token. setThirdPushToken stores it. setPushTokenToTIM goes on
 * only when the token is non-empty and TIMManager reports a logged-in user, and logs at each step.
 */
package com.tencent.qcloud.tim.demo.thirdpush;

import android.text.TextUtils;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.demo.utils.DemoLog;

/**
 * 厂商推送 token 的保存，登录 IM 后上报
 */
public class ThirdPushTokenMgr {
    private static final String TAG = ThirdPushTokenMgr.class.getSimpleName();
    private String mThirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return ThirdPushTokenHolder.instance;
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance lazily and thread-safely the
     * first time getInstance is called.
     */
    private static class ThirdPushTokenHolder {
        private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    }

    /**
     * Accepts null or empty, in which case setPushTokenToTIM stops at its first check.
     */
    public void setThirdPushToken(String token) {
        this.mThirdPushToken = token;
    }

    /**
     * IM 未登录或没有 token 时不上报
     */
    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(mThirdPushToken)) {
            DemoLog.i(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            DemoLog.i(TAG, "setPushTokenToTIM not logged in");
            return;
        }
        DemoLog.i(TAG, "setPushTokenToTIM token " + mThirdPushToken);
    }
}
