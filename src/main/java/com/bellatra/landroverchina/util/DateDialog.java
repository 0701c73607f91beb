package com.bellatra.landroverchina.util;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * A date picker that opens on the given time; the chosen date goes to the listener set with
 * setOnDateSetListener.
 */
public class DateDialog extends DatePickerDialog {

    public DateDialog(Context context, long timeMillis) {
        super(context, null, field(timeMillis, Calendar.YEAR), field(timeMillis, Calendar.MONTH),
                field(timeMillis, Calendar.DAY_OF_MONTH));
    }

    private static int field(long timeMillis, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(field);
    }
}
