package com.bellatra.landroverchina.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with a title, a message and two buttons; a button closes the dialog and calls its
 * listener. The dealer screen calls the same steps by their shrunk names: a() = create(),
 * a(String) = setTitle, b(String) = setMessage, a(String, listener) = setPositiveButton,
 * b(String, listener) = setNegativeButton, b() = show().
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

    public DialogBuilder a() {
        return create();
    }

    public DialogBuilder a(String title) {
        return setTitle(title);
    }

    public DialogBuilder b(String message) {
        return setMessage(message);
    }

    public DialogBuilder a(String text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public DialogBuilder b(String text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public void b() {
        show();
    }
}
