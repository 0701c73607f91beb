package com.bellatra.lrapp.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.capgemini.app.widget.XLHRatingBar;

/**
 * Star rating under the name the service list uses; XLHRatingBar does the work.
 */
public class StarBarView extends XLHRatingBar {

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMaxNumber(int starMaxNumber) {
        setCountNum(starMaxNumber);
    }
}
