/*
 * Callback that receives the Dialog it concerns, so the handler can act on that dialog.
 */
package com.capgemini.app.bindcardialog;

import android.app.Dialog;

public interface OnConfirmListener {
    void onClick(Dialog dialog);
}
