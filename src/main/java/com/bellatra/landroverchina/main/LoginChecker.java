package com.bellatra.landroverchina.main;

import android.app.Activity;
import android.content.Intent;

import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.login.LoginActivity;

import org.json.JSONObject;

/** Sign-in checks of family B's screens. */
public class LoginChecker {

    /** Whether a user is signed in; if not, opens the sign-in screen. */
    public static boolean checkLogin(Activity activity) {
        if (CustomApplication.getCurUser() != null) return true;
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return false;
    }

    public static boolean requireLogin(Activity activity) {
        return checkLogin(activity);
    }

    /** With a kept session, reloads the signed-in user's profile from the server. */
    public static void refreshLoginState(Activity activity) {
        String cookie = CustomApplication.getCookie();
        if (cookie == null || "".equals(cookie)) return;
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 0 && json.optJSONObject("data") != null) {
                        CustomApplication.setCurUser(json.optJSONObject("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, activity, null, false, null).execute("users/profile");
    }
}
