/*
 * Keeps app-wide session state: the logged-in user, cached in memory and saved as JSON through
 * SPUtils, the user's car list and selected car index, and a few static flags. onCreate stores the
 * singleton and sets up the database, and getToken and the other static callers rely on that
 * having run. loginOut resets all of this and restarts at the login screen. Third-party chat setup
 * waits for initThirdSdk.
 */
package com.bellatra.lrapp;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.User;
import com.capgemini.app.db.config.DbInitialize;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.bellatra.lrapp.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class JLRApplication extends Application {

    private static final String USER_KEY = "user";
    public static final String LOGIN_ACTIVITY = "com.capgemini.app.ui.activity.LoginActivity";

    /**
     * Set in onCreate. Static helpers such as getToken read it, so calling them before the
     * application is created throws NullPointerException.
     */
    private static JLRApplication instance;
    //首页服务弹窗每次启动只显示一次
    private static boolean dialogFlag = true;
    /**
     * getMap_Umeng returns this map as it is, so every caller shares the same map and can change
     * it.
     */
    private static Map<String, Object> map_Umeng = new HashMap<>();

    private User user;
    private CarBean.CarBeanBig cars;
    private int selectedCarIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DbInitialize.init(this);
    }

    public static JLRApplication getInstance() {
        return instance;
    }

    /**
     * 登录用户的 token，未登录时为空串
     */
    public static String getToken() {
        User user = instance.getLoginUser();
        if (user == null || user.getAccessToken() == null) {
            return "";
        }
        return user.getAccessToken();
    }

    public User getLoginUser() {
        // Reads the stored JSON only while the in-memory user is null. An empty or missing string
        // leaves user null, so the next call reads storage again.
        if (user == null) {
            String json = (String) SPUtils.get(this, USER_KEY, "");
            if (!TextUtils.isEmpty(json)) {
                user = new Gson().fromJson(json, User.class);
            }
        }
        return user;
    }

    /**
     * Keeps memory and storage in step. Null removes the saved entry, and any other user is saved
     * as Gson JSON under the same key that getLoginUser reads.
     */
    public void setUser(User user) {
        this.user = user;
        if (user == null) {
            SPUtils.remove(this, USER_KEY);
        } else {
            SPUtils.put(this, USER_KEY, new Gson().toJson(user));
        }
    }

    public CarBean.CarBeanBig getCars() {
        return cars;
    }

    public void setCars(CarBean.CarBeanBig cars) {
        this.cars = cars;
    }

    public int getSelectedCarIndex() {
        return selectedCarIndex;
    }

    public void setSelectedCarIndex(int selectedCarIndex) {
        this.selectedCarIndex = selectedCarIndex;
    }

    public static Map<String, Object> getMap_Umeng() {
        return map_Umeng;
    }

    public static boolean getDialogFlag() {
        return dialogFlag;
    }

    public static void setDialogFlag(boolean flag) {
        dialogFlag = flag;
    }

    /**
     * 退出登录：清除用户信息，回到登录页，msg 非空时由登录页弹出
     */
    public void loginOut(String msg) {
        // Goes through setUser so the stored user entry is removed as well as the field.
        setUser(null);
        cars = null;
        selectedCarIndex = 0;
        SPUtils.remove(this, "cars");
        SPUtils.put(this, "isShowIm", false);
        Intent intent = new Intent();
        intent.setClassName(this, LOGIN_ACTIVITY);
        intent.putExtra("msg", msg);
        // NEW_TASK lets the application context start an activity. CLEAR_TASK drops the existing
        // back stack, so the user cannot go back to screens that need a login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 同意用户条款后才初始化第三方 SDK
     */
    public void initThirdSdk() {
        TUIKit.init(this);
    }
}
