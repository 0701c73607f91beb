/*
 * Observes UpdateEvent values. A null event is ignored, and an event with no new version only
 * shows a toast. Otherwise a non-cancelable dialog shows the remote description under a title that
 * includes the remote version name. Its close callback then branches on the confirm flag and on
 * isForceUpdate.
 */
package com.bellatra.lrapp.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.utils.ToastUtils;
import com.coder.zzq.version_updater.bean.UpdateEvent;

/**
 * 版本检测结果的提示：有新版本时弹框，确定后交给系统下载安装包；
 * 非强制更新选择暂不更新进入忽略期，强制更新取消则关闭页面
 */
public class VersionUpdateCallback implements Observer<UpdateEvent> {
    private Context context;

    public VersionUpdateCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(final UpdateEvent event) {
        if (event == null) {
            return;
        }
        if (!event.hasNewVersion()) {
            ToastUtils.showShort(context, "当前已是最新版本");
            return;
        }
        CommomDialog dialog = new CommomDialog(context, R.style.dialog, event.getRemoteVersionDesc(),
                "发现新版本 " + event.getRemoteVersionName(), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Confirming with an empty APK URL does nothing; otherwise the URL goes to
                    // whichever app handles ACTION_VIEW for it.
                    if (!TextUtils.isEmpty(event.getRemoteApkUrl())) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.getRemoteApkUrl())));
                    }
                } else if (event.isForceUpdate()) {
                    // Finishing needs an Activity; with any other context this branch does
                    // nothing.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else {
                    event.ignore();
                }
            }
        });
        // Not cancelable, so the back key cannot dismiss the dialog without one of the two
        // choices.
        dialog.setCancelable(false);
        // The negative label reads "exit" for a forced update and "not now" otherwise.
        dialog.setPositiveButton("立即更新").setNegativeButton(event.isForceUpdate() ? "退出" : "暂不更新").show();
    }
}
