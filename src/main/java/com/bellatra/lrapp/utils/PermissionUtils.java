/*
 * Checks runtime permissions and, when any is missing, shows an explanation dialog before asking
 * the system, then reports the outcome through OnGrantListener. getPermission first moves itself
 * to the main thread, grants at once if nothing is missing, and otherwise asks only after the user
 * confirms. requestPermissions registers a one-shot launcher on the activity's result registry and
 * calls onGrant only if every requested permission came back granted. checkPermissions and
 * startSystemPermission are separate paths: the first asks the system directly, the second opens
 * the app's settings page.
 */
package com.bellatra.lrapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomPermissionDialog;

import java.util.Map;

/**
 * 权限检查与申请：缺少权限时先说明用途，用户同意后再向系统申请；全部授予回调 onGrant，否则回调 onFailed
 */
public class PermissionUtils {
    /** Reading the user's pictures: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before it. */
    public static final String READ_IMAGES = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Incremented on each request so that every registry key ("permission_0", "permission_1", ...)
     * is distinct and no two requests share a registration.
     */
    private static int requestKey;

    public interface OnGrantListener {
        void onGrant();

        /**
         * Does nothing by default, so a caller that only cares about success can implement just
         * onGrant.
         */
        default void onFailed() {
        }
    }

    public static void getPermission(Context context, String permission, String content, String title, OnGrantListener listener) {
        getPermission(context, new String[]{permission}, content, title, listener);
    }

    public static void getPermission(final Context context, final String[] permissions, String content, String title, final OnGrantListener listener) {
        // The dialog must be shown on the main thread. A call from any other thread re-posts
        // itself there and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ToastUtils.runOnMain(() -> getPermission(context, permissions, content, title, listener));
            return;
        }
        // When the array is empty or every permission is granted, no dialog is shown and onGrant
        // runs immediately.
        if (!lacksPermissions(context, permissions)) {
            listener.onGrant();
            return;
        }
        new CommomPermissionDialog(context, R.style.dialog, content, title, new CommomPermissionDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    requestPermissions(context, permissions, listener);
                } else {
                    listener.onFailed();
                }
            }
        }).setPositiveButton("去授权").setNegativeButton("取消").show();
    }

    private static void requestPermissions(Context context, String[] permissions, final OnGrantListener listener) {
        // The result registry comes from ComponentActivity. Any other context reports failure
        // without asking the system.
        if (!(context instanceof ComponentActivity)) {
            listener.onFailed();
            return;
        }
        // A one-element array lets the callback reach the launcher, which is assigned only after
        // register returns.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("permission_" + (requestKey++),
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Each request registers its own launcher, so it is unregistered after its
                        // single result to release the key.
                        launcher[0].unregister();
                        // Grants only when no entry is false. For example, {CAMERA=true,
                        // READ_IMAGES=false} calls onFailed.
                        if (!result.containsValue(false)) {
                            listener.onGrant();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
        launcher[0].launch(permissions);
    }

    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the system directly with no explanation dialog. The outcome arrives in the activity's
     * onRequestPermissionsResult under requestCode.
     */
    public static void checkPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 打开本应用的系统权限设置页
     */
    public static void startSystemPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
