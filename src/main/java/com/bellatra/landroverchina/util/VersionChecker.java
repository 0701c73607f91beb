/*
 * Shows an update prompt whose confirm button sends the user to the app's own store page. Whether
 * the prompt can be dismissed depends on the shared update setting as it stands when check runs.
 * The dialog is built and shown on each call, and nothing is remembered between calls.
 */
package com.bellatra.landroverchina.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bellatra.landroverchina.project.config.ProjectConfig;

/**
 * Offers the newer version the project settings announce (ProjectConfig.updateType 2 or 3; 3 must be
 * taken): "update" opens the app's page in the store.
 */
public class VersionChecker {

    private final Activity activity;

    public VersionChecker(Activity activity) {
        this.activity = activity;
    }

    public void check() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("版本更新")
                .setMessage("发现新版本，请更新")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: uri names the store page by this app's own package name, so
                        // the same code works under any package.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                });
        // With updateType 3 there is no later button and back won't close the dialog, so only the
        // update button is left; any other value adds the later button, which just closes it.
        if (ProjectConfig.updateType == 3) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
