/*
 * Passes every constructor argument unchanged to OnebuttonDialog.
 */
package com.bellatra.lrapp.dialog;

import android.content.Context;

/**
 * The one-button dialog under the name most screens use; OnebuttonDialog does the work.
 */
public class CommomOnebuttonDialog extends OnebuttonDialog {

    public CommomOnebuttonDialog(Context context, int themeResId, String content, String title, OnCloseListener listener) {
        super(context, themeResId, content, title, listener);
    }

    /**
     * The three overrides only narrow the return type to CommomOnebuttonDialog, so chains such as
     * setTitle(...).setPositiveButton(...) stay on this class. OnebuttonDialog does the text
     * handling.
     */
    @Override
    public CommomOnebuttonDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CommomOnebuttonDialog setPositiveButton(String positiveName) {
        super.setPositiveButton(positiveName);
        return this;
    }

    @Override
    public CommomOnebuttonDialog setNegativeButton(String negativeName) {
        super.setNegativeButton(negativeName);
        return this;
    }
}
