/*
 * Phone-related actions and checks: placing a call directly or after confirming in a dialog,
 * testing whether a location provider is on, matching mobile numbers, and finding one installed
 * package by its name.
 */
package com.bellatra.lrapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;

import java.util.List;
import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * 拨打电话
     */
    public static void CallP(Context context, String phone) {
        // ACTION_CALL places the call without showing the dialer and needs the CALL_PHONE
        // permission to be granted. NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 弹框确认后拨打电话
     */
    public static void showCallPhoneDialog(final Context context, final String phone) {
        new CommomDialog(context, R.style.dialog, phone, null, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // On cancel, this listener does nothing.
                if (confirm) {
                    CallP(context, phone);
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * 手机定位服务是否打开
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Either GPS or network-based location is enough for the service to count as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Requires exactly 11 digits, a leading 1 and a second digit from 3 to 9. "13812345678"
        // passes; "12812345678" and "1381234567" fail.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infos) {
            // Scans every installed package for an exact package-name match.
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }
}
