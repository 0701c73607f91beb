/*
 * Shows the dialog_mobile_car layout in the theme the caller passes in.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.bellatra.lrapp.R;

/**
 * Explains the move-car option of the pickup service.
 */
public class MobileCarDialog extends Dialog {

    public MobileCarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mobile_car);
        // The close image is the only control wired up here, and it just dismisses the dialog.
        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
    }
}
