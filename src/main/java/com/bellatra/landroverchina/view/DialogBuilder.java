package com.bellatra.landroverchina.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with a title, a message and two buttons; a button closes the dialog and calls its
 * listener.
 */
public class DialogBuilder {

    private final Context context;
    private AlertDialog.Builder builder;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /** Starts a new dialog. */
    public DialogBuilder create() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        builder.show();
    }
}
