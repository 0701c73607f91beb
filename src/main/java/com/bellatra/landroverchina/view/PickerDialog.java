package com.bellatra.landroverchina.view;

import android.app.Activity;
import android.view.View;

import com.bellatra.landroverchina.view.mywheel.AreaWheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Time picker: a date wheel ("yyyy年MM月dd日"), an hour wheel and a minute wheel. The kind says
 * which times can be picked:
 * "store" (a booking at the dealer) the next 30 days from tomorrow, 08 to 17 o'clock, on the half hour;
 * "jy" (a rescue by appointment) the 7 days from today, any hour, every 10 minutes;
 * "qc" (the dealer picks the car up) the next 30 days from tomorrow, 01 to 12 o'clock on the half
 * hour, with a fourth wheel 上午/下午 handed over as "tag".
 */
public class PickerDialog {

    /** Told the picked "date", "hour" and "min" (and "tag" for "qc"). */
    public interface OnPickerSelectListener {
        void onSelect(View view, JSONObject result);
    }

    public static void show(Activity activity, String title, String ok, String cancel, String kind,
                            final OnPickerSelectListener listener) {
        boolean rescue = "jy".equals(kind);
        final boolean pickup = "qc".equals(kind);

        List<String> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        if (!rescue) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < (rescue ? 7 : 30); i++) {
            dates.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        final AreaWheelView dateWheel = new AreaWheelView(activity);
        dateWheel.setItems(dates);
        final AreaWheelView hourWheel = new AreaWheelView(activity);
        hourWheel.setItems(numbers(rescue ? 0 : pickup ? 1 : 8, rescue ? 23 : pickup ? 12 : 17, 1));
        final AreaWheelView minWheel = new AreaWheelView(activity);
        minWheel.setItems(numbers(0, rescue ? 50 : 30, rescue ? 10 : 30));
        final AreaWheelView tagWheel = new AreaWheelView(activity);
        List<String> tags = new ArrayList<>();
        tags.add("上午");
        tags.add("下午");
        tagWheel.setItems(tags);

        View.OnClickListener confirm = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject result = new JSONObject();
                try {
                    result.put("date", dateWheel.getSelectedItem());
                    result.put("hour", hourWheel.getSelectedItem());
                    result.put("min", minWheel.getSelectedItem());
                    if (pickup) {
                        result.put("tag", tagWheel.getSelectedItem());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onSelect(view, result);
            }
        };
        if (pickup) {
            AreaWheelView.showInDialog(activity, title, ok, cancel, confirm, dateWheel, hourWheel, minWheel, tagWheel);
        } else {
            AreaWheelView.showInDialog(activity, title, ok, cancel, confirm, dateWheel, hourWheel, minWheel);
        }
    }

    /** from, from + step, ... up to to, two digits each ("08"). */
    static List<String> numbers(int from, int to, int step) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i += step) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }
}
