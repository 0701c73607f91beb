package com.coder.zzq.smartshow.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * List dialog type; the pickup progress screen declares fields of it but never builds one.
 */
public class ChooseListDialog extends Dialog {

    public ChooseListDialog(Context context) {
        super(context);
    }
}
