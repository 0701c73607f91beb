/*
 * Forwards content, title and listener to TermDialog and passes null for the two other arguments.
 */
package com.bellatra.lrapp.dialog;

import android.content.Context;

/**
 * The two-button confirm dialog under the name most screens use; TermDialog does the work.
 */
public class CommomDialog extends TermDialog {

    public CommomDialog(Context context, int themeResId, String content, String title, OnCloseListener listener) {
        super(context, themeResId, content, title, null, null, listener);
    }

    /**
     * Each override calls TermDialog and returns this typed as CommomDialog, so chained calls such
     * as setTitle(...).setPositiveButton(...) keep the subtype.
     */
    @Override
    public CommomDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CommomDialog setPositiveButton(String name) {
        super.setPositiveButton(name);
        return this;
    }

    @Override
    public CommomDialog setNegativeButton(String name) {
        super.setNegativeButton(name);
        return this;
    }
}
