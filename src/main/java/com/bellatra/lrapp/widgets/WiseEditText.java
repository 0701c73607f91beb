package com.bellatra.lrapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Plain edit text used by the plate, price and phone fields.
 */
public class WiseEditText extends EditText {

    public WiseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
