/*
 * A single-line field whose filter caps the text at COUNT characters, with each text change
 * reported to at most one listener. The full-length case goes to onComplete and every other
 * length, including empty, goes to onInput.
 */
package com.capgemini.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Code input of six characters: each change is reported, and the full code once six are typed.
 */
public class VerificationInput extends EditText {
    private static final int COUNT = 6;
    private OnInputListener onInputListener;

    public interface OnInputListener {
        void onComplete(String content);

        void onInput(String content);
    }

    public VerificationInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        // The cap keeps the length at or below COUNT, so the equality test below is enough to
        // detect a full code.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set are dropped and never replayed.
                if (onInputListener == null) {
                    return;
                }
                // Example: typing the sixth digit gives onComplete("123456"); deleting one gives
                // onInput("12345"), and clearing the field gives onInput("").
                if (s.length() == COUNT) {
                    onInputListener.onComplete(s.toString());
                } else {
                    onInputListener.onInput(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }
}
