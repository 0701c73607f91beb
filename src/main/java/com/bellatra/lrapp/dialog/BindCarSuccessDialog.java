package com.bellatra.lrapp.dialog;

import android.content.Context;

/**
 * Tells the user the car is bound; OnebuttonDialog does the work.
 */
public class BindCarSuccessDialog extends OnebuttonDialog {

    public BindCarSuccessDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId, "车辆绑定成功", "绑定成功", listener);
    }
}
