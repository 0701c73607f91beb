/*
 * Downloads the package at the given URL with a GET through HttpCore, off the calling thread, and
 * writes it to a fixed file under ActionCallback.cacheDir. Back through HttpCore.onMain, it then
 * opens the file in the system installer or shows a retry alert. The optional dialog is shown
 * before the work starts and dismissed in that last step, whichever way it ends.
 */
package com.bellatra.landroverchina.commonlib.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Downloads a new version of the app and hands it to the system installer. */
public class AppUpdater {

    private final Activity activity;

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param quiet no progress dialog while downloading
     * @param url   the package (as the version file names it)
     */
    public void startUpdate(boolean quiet, final String url) {
        // With quiet the dialog stays null, and the null checks here and at dismissal keep that
        // path free of any dialog.
        final LoadingDialog dialog = quiet ? null : new LoadingDialog(activity, "正在下载新版本...");
        if (dialog != null) dialog.show();
        HttpCore.background(new Runnable() {
            @Override
            public void run() {
                HttpCore.Reply reply = HttpCore.send("GET", url, null, null);
                // The file name is fixed, so each download overwrites the one before.
                final File apk = new File(ActionCallback.cacheDir, "landroverchina.apk");
                boolean saved = false;
                // A failed or empty reply skips the write and leaves saved false, which leads to
                // the alert.
                if (reply.ok() && reply.body != null) {
                    try {
                        apk.getParentFile().mkdirs();
                        FileOutputStream out = new FileOutputStream(apk);
                        out.write(reply.body);
                        out.close();
                        saved = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The anonymous Runnable needs a final copy, because saved is reassigned above.
                final boolean ok = saved;
                HttpCore.onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) dialog.dismiss();
                        if (ok) install(apk);
                        else DialogUtils.showAlert(activity, "提示", "下载新版本失败，请稍后重试！", null, null);
                    }
                });
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, "com.bellatra.landroverchina.provider", apk)
                : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri, and NEW_TASK starts it in a task
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
