/*
 * Cancel just closes the dialog. Submit opens the system notification screen for this package and
 * then closes.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.bellatra.lrapp.R;

/**
 * Asks the user to turn on notifications and opens this app's notification settings.
 */
public class NotificationDialog extends Dialog {
    /**
     * The constructor's context, used both for the package name and to start the settings screen.
     */
    private Context mContext;

    public NotificationDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notification);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.submit).setOnClickListener(v -> {
            // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE opens the per-app
            // notification screen, an action Android offers from API 26.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
            mContext.startActivity(intent);
            dismiss();
        });
    }
}
