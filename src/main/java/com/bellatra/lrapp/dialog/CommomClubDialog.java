package com.bellatra.lrapp.dialog;

import android.content.Context;

/**
 * Asks which of two clubs to join; the positive and the negative button each name one club.
 * TermDialog does the work.
 */
public class CommomClubDialog extends TermDialog {

    public CommomClubDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, null, null, null, listener);
    }

    @Override
    public CommomClubDialog setPositiveButton(String name) {
        super.setPositiveButton(name);
        return this;
    }

    @Override
    public CommomClubDialog setNegativeButton(String name) {
        super.setNegativeButton(name);
        return this;
    }
}
