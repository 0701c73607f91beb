/*
 * Static helpers around the logged-in user. They check login and car binding and redirect to other
 * screens when a check fails. They also read the user's auth info null-safely, keep values through
 * SPUtils, build URLs with the user id and token appended, and offer small view, dialog and string
 * helpers. Login state comes from the application token alone, whether or not a login user object
 * is stored.
 */
package com.bellatra.lrapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.User;
import com.bellatra.lrapp.JLRApplication;

import java.util.regex.Pattern;

/**
 * 登录用户信息与常用判断
 */
public class AppUtils {

    /**
     * Screens are opened by class name through setClassName, so these strings must match the
     * declared activities exactly.
     */
    private static final String BIND_CAR_ACTIVITY = "com.capgemini.app.ui.activity.BindCarActivity";
    private static final String BIND_TEL_ACTIVITY = "com.capgemini.app.ui.activity.BindTelActivity";

    /**
     * 是否已登录（有用户和 token）
     */
    public static boolean isNewLogin() {
        return !TextUtils.isEmpty(JLRApplication.getToken());
    }

    /**
     * 已登录返回 true，否则打开登录页
     */
    public static boolean isLogin(Context context) {
        return isLogin(context, "");
    }

    /**
     * @param activityName 登录成功后的去向，传给 LoginActivity
     */
    public static boolean isLogin(Context context, String activityName) {
        return isLogin(context, activityName, null);
    }

    /**
     * @param toLogin 需要登录时先回调
     */
    public static boolean isLogin(Context context, String activityName, Runnable toLogin) {
        // toLogin runs before the login screen starts. The target name goes in the activity extra,
        // and the one-argument form sends an empty string.
        if (isNewLogin()) {
            return true;
        }
        if (toLogin != null) {
            toLogin.run();
        }
        Intent intent = new Intent();
        intent.setClassName(context, JLRApplication.LOGIN_ACTIVITY);
        intent.putExtra("activity", activityName);
        context.startActivity(intent);
        return false;
    }

    /**
     * 是否有绑定车辆，没有时提示去绑车
     */
    public static boolean isBindCar(Context context) {
        if (isCarUser(context)) {
            return true;
        }
        // The dialog does not block, so this returns false at once. The click handler casts
        // context to Activity, so a non-Activity context throws when the user taps the bind
        // button.
        new AlertDialog.Builder(context)
                .setMessage("您还未绑定车辆，是否去绑定？")
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClassName(context, BIND_CAR_ACTIVITY);
                        AnimationUtil.openActivity((Activity) context, intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return false;
    }

    public static boolean isBindCarWithStore(Context context) {
        return isBindCar(context);
    }

    /**
     * 是否为车主（有绑定车辆），不提示
     */
    public static boolean isCarUser(Context context) {
        CarBean.CarBeanBig cars = JLRApplication.getInstance().getCars();
        // Null cars, null data and an empty list all count as having no car.
        return cars != null && cars.getData() != null && !cars.getData().isEmpty();
    }

    /**
     * 已登录但未绑定手机号时去绑定
     */
    public static void isbindingMobile(Activity activity) {
        // Only a logged-in user with no mobile number is sent to bind one; missing auth info also
        // yields an empty number here.
        if (isNewLogin() && TextUtils.isEmpty(getMobileNo())) {
            Intent intent = new Intent();
            intent.setClassName(activity, BIND_TEL_ACTIVITY);
            AnimationUtil.openActivity(activity, intent);
        }
    }

    private static User.AuthInfoBean getAuthInfo() {
        User user = JLRApplication.getInstance().getLoginUser();
        return user == null ? null : user.getAuthInfo();
    }

    public static String getToken() {
        return JLRApplication.getToken();
    }

    public static String getLoginToken() {
        User.AuthInfoBean authInfo = getAuthInfo();
        // Each getter turns a missing user, missing auth info or null field into an empty string,
        // so callers never get null.
        return authInfo == null || authInfo.getLoginToken() == null ? "" : authInfo.getLoginToken();
    }

    public static String getUserId() {
        User.AuthInfoBean authInfo = getAuthInfo();
        return authInfo == null || authInfo.getUserId() == null ? "" : authInfo.getUserId();
    }

    public static String getMobileNo() {
        User.AuthInfoBean authInfo = getAuthInfo();
        return authInfo == null || authInfo.getMobileNo() == null ? "" : authInfo.getMobileNo();
    }

    public static String getRealName() {
        User.AuthInfoBean authInfo = getAuthInfo();
        return authInfo == null || authInfo.getRealName() == null ? "" : authInfo.getRealName();
    }

    public static String getNikeName() {
        User.AuthInfoBean authInfo = getAuthInfo();
        return authInfo == null || authInfo.getNickname() == null ? "" : authInfo.getNickname();
    }

    public static String getAvatar() {
        User.AuthInfoBean authInfo = getAuthInfo();
        return authInfo == null || authInfo.getAvatar() == null ? "" : authInfo.getAvatar();
    }

    public static String getSignature() {
        User.AuthInfoBean authInfo = getAuthInfo();
        return authInfo == null || authInfo.getSignature() == null ? "" : authInfo.getSignature();
    }

    public static void setGender(Context context, Object sex) {
        // String.valueOf stores null as the text "null" and numbers as their digits.
        SPUtils.put(context, "gender", String.valueOf(sex));
    }

    public static String getGender(Context context) {
        return (String) SPUtils.get(context, "gender", "");
    }

    /**
     * 是否显示认证标识
     */
    public static boolean getisShowV() {
        // Casts the stored value, so this key must hold a boolean.
        return (boolean) SPUtils.get(JLRApplication.getInstance(), "isShowV", false);
    }

    /**
     * 品牌：true 为 L，false 为 J
     */
    public static boolean isLanAndJa() {
        return true;
    }

    /**
     * 给 H5 地址加上登录用户参数，分享链接不带 token
     */
    public static String builderUrlByParams(Context context, String url) {
        return builderUrlByParams(context, url, false);
    }

    public static String builderUrlByParams(Context context, String url, boolean isShare) {
        StringBuilder builder = new StringBuilder(url);
        // Example: with user U and token T, x becomes x?userId=U&appType=APP02&token=T, and x?a=1
        // becomes x?a=1&userId=U&appType=APP02&token=T; a share link ends before token. Values are
        // appended without encoding.
        builder.append(url.contains("?") ? "&" : "?");
        builder.append("userId=").append(getUserId());
        builder.append("&appType=APP02");
        if (!isShare) {
            builder.append("&token=").append(getToken());
        }
        return builder.toString();
    }

    public static String getHtmlIdToken(String url) {
        // Uses the same separator rule, but the user id goes in an id parameter and the token is
        // always added.
        return url + (url.contains("?") ? "&" : "?") + "id=" + getUserId() + "&token=" + getToken();
    }

    /**
     * 显示车型、车牌和车图，返回 vin
     */
    public static String setTitleCarInfo(CarBean carBean, Context context, TextView tvCarType, TextView tvCarNum, ImageView ivCar) {
        tvCarType.setText(carBean.getCarSeries());
        tvCarNum.setText(carBean.getCarNo());
        // Glide loads the thumbnail asynchronously, so the vin is returned before the image
        // appears.
        Glide.with(context).load(carBean.getThumbnailPicUrl()).into(ivCar);
        return carBean.getVin();
    }

    /**
     * 提示并打开应用权限设置
     */
    public static void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("请在设置中管理应用权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package Uri opens this app's own page in system settings.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Looks up a fixed package; NameNotFoundException means it is not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isChinese(String str) {
        // find succeeds on any single character from U+4E00 to U+9FA5, so "ab中" returns true.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    public static boolean isNumeric(String str) {
        // matches needs the whole string to be ASCII digits. The star allows zero digits, so ""
        // returns true, while "-1" and "1.5" return false.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }
}
