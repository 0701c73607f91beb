/*
 * Fills three wheels from PickerDialog.numbers and shows them in AreaWheelView's dialog. A single
 * change listener on the year and month wheels rebuilds the day list from the selected year and
 * month, so month lengths and leap years come out right. The result holds the texts the wheels
 * show, not their indexes.
 */
package com.bellatra.landroverchina.view;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.bellatra.landroverchina.view.mywheel.AreaWheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Birthday picker: year (1900 to this year, starting at 1990), month and day wheels; the day
 * wheel follows the month and year. The listener gets "year", "month" and "day", month and day
 * in two digits ("1990", "05", "03").
 */
public class AreaWheelDialog {

    public static void show(Activity activity, String title, final AreaWheelView.AreaSelectListener listener) {
        final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        final AreaWheelView yearWheel = new AreaWheelView(activity);
        yearWheel.setItems(PickerDialog.numbers(1900, thisYear, 1));
        // Index 90 is 1990, because the year list starts at 1900 and steps by 1.
        yearWheel.setValue(1990 - 1900);
        final AreaWheelView monthWheel = new AreaWheelView(activity);
        monthWheel.setItems(PickerDialog.numbers(1, 12, 1));
        final AreaWheelView dayWheel = new AreaWheelView(activity);
        NumberPicker.OnValueChangeListener fillDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                // clear drops the fields of the current time, so only the year, the month and day
                // 1 are set below.
                month.clear();
                // Wheel values are indexes: the year index plus 1900 is the year, and the month
                // index 0 to 11 is exactly Calendar's month field. For example, year index 100 and
                // month index 1 give February 2000, which has 29 days.
                month.set(1900 + yearWheel.getValue(), monthWheel.getValue(), 1);
                dayWheel.setItems(PickerDialog.numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), 1));
            }
        };
        // Called once by hand, so the day wheel is filled for the starting year and month before
        // any wheel changes.
        fillDays.onValueChange(null, 0, 0);
        yearWheel.setOnValueChangedListener(fillDays);
        monthWheel.setOnValueChangedListener(fillDays);
        AreaWheelView.showInDialog(activity, title, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject result = new JSONObject();
                try {
                    result.put("year", yearWheel.getSelectedItem());
                    result.put("month", monthWheel.getSelectedItem());
                    result.put("day", dayWheel.getSelectedItem());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onAreaSelected(view, result);
            }
        }, yearWheel, monthWheel, dayWheel);
    }
}
