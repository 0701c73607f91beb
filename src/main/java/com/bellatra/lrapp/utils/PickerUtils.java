/*
 * Formats dates and shows the platform date and time dialogs for four uses: a date-then-time pick
 * written into a TextView, a date-then-half-hour-slot pick for appointments, a past birthday, and
 * a past year-month. The first two start at today and block earlier days. The last two start from
 * the text passed in and block dates after now. Every result except the TextView one goes to an
 * OnTimeSelectListener with a null View.
 */
package com.bellatra.lrapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期、时间选择
 */
public class PickerUtils {
    /**
     * Slots run up to but not including this hour, so the last slot starts half an hour before it.
     */
    private static final int END_HOUR = 18;

    public static String getDate(Date date, String format) {
        // Creates a new SimpleDateFormat on each call, in the default locale, so no formatter is
        // shared between calls.
        return new SimpleDateFormat(format).format(date);
    }

    public static String getYMD(Date date) {
        return getDate(date, "yyyy-MM-dd");
    }

    public static String getHH(Date date) {
        return getDate(date, "HH");
    }

    public static String getMM(Date date) {
        return getDate(date, "mm");
    }

    /**
     * 选择日期和时间，结果以 yyyy-MM-dd HH:mm 写入 textView
     */
    public static void initTimePicker(final Activity activity, final TextView textView) {
        final Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar c = Calendar.getInstance();
                        // Seconds are zeroed. DatePicker hands back a 0-based month, which is what
                        // Calendar expects.
                        c.set(year, month, dayOfMonth, hourOfDay, minute, 0);
                        textView.setText(getDate(c.getTime(), "yyyy-MM-dd HH:mm"));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, which blocks earlier days while keeping today
        // selectable.
        dialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        dialog.show();
    }

    /**
     * 预约时段选择：先选日期，再选从 startHour 点起每半小时一档的时段。
     * 回调的时间里小时是档位相对 startHour 的小时数，分钟是档位在该小时内的序号（0 或 1）
     */
    public static void initTimePicker(final Activity activity, final int startHour, final OnTimeSelectListener listener) {
        final Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                // Makes two slots per hour from startHour to END_HOUR, and never fewer than two.
                // startHour 9 gives 18 slots, "09:00" to "17:30"; startHour 20 gives only "20:00"
                // and "20:30".
                int count = Math.max(END_HOUR - startHour, 1) * 2;
                String[] slots = new String[count];
                for (int i = 0; i < count; i++) {
                    // i / 2 adds whole hours and i % 2 chooses :00 or :30. For example, i = 3 with
                    // startHour 9 yields "10:30".
                    slots[i] = String.format(Locale.US, "%02d:%02d", startHour + i / 2, i % 2 * 30);
                }
                new AlertDialog.Builder(activity).setItems(slots, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        // Encodes the slot index, not the clock time. Picking "10:30" (which = 3)
                        // gives hour 1 and minute 1; the clock time is startHour plus hour, with
                        // minute times 30.
                        c.set(year, month, dayOfMonth, which / 2, which % 2, 0);
                        listener.onTimeSelect(c.getTime(), null);
                    }
                }).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        dialog.show();
    }

    /**
     * 生日选择，current 为 yyyy-MM-dd 时作为初始值
     */
    public static void initTimePicker1(Activity activity, String current, final OnTimeSelectListener listener) {
        // Empty or unparsable text falls back to today.
        Calendar c = parse(current, "yyyy-MM-dd");
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                selected.set(year, month, dayOfMonth, 0, 0, 0);
                listener.onTimeSelect(selected.getTime(), null);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The maximum is now, so future birthdays cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * 年月选择（上牌时间），current 为 yyyy-MM 时作为初始值
     */
    public static void initTimePicker2(Activity activity, String current, final OnTimeSelectListener listener) {
        Calendar c = parse(current, "yyyy-MM");
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                // The day is fixed to 1 so the result stands for the whole month. Any day picked
                // in March 2020 returns 2020-03-01 00:00:00.
                selected.set(year, month, 1, 0, 0, 0);
                listener.onTimeSelect(selected.getTime(), null);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private static Calendar parse(String text, String format) {
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(text)) {
            try {
                // parse(String) reads from the start and ignores trailing text, so "2020-03-15"
                // parsed as yyyy-MM still yields March 2020.
                c.setTime(new SimpleDateFormat(format).parse(text));
            } catch (ParseException e) {
                // 无法解析时从今天开始
            }
        }
        return c;
    }
}
