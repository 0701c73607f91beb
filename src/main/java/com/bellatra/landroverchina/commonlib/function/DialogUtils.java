package com.bellatra.landroverchina.commonlib.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Family B's dialogs and small helpers. The screens call the same dialog under many names; each
 * shape has one implementation and the other names hand on to it. Dialogs may be asked for from
 * timer threads, so they are built on the activity's UI thread.
 */
public class DialogUtils {

    /**
     * One-button dialog. A null button text shows "确定"; the action, if any, runs when it is
     * tapped. cancelable lets the back key close it without the action.
     */
    public static void showAlert(final Activity activity, final boolean cancelable, final String title,
                                 final String msg, final String btn, final Runnable action) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(msg)
                        .setCancelable(cancelable)
                        .setPositiveButton(btn == null ? "确定" : btn, listener(action));
                if (title != null) builder.setTitle(title);
                builder.show();
            }
        });
    }

    /**
     * Two-button dialog: btn1 with action1 on the left, btn2 with action2 on the right (null texts
     * show "取消" and "确定").
     */
    public static void showConfirm(final Activity activity, final boolean cancelable, final String title,
                                   final String msg, final String btn1, final String btn2,
                                   final Runnable action1, final Runnable action2) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(msg)
                        .setCancelable(cancelable)
                        .setNegativeButton(btn1 == null ? "取消" : btn1, listener(action1))
                        .setPositiveButton(btn2 == null ? "确定" : btn2, listener(action2));
                if (title != null) builder.setTitle(title);
                builder.show();
            }
        });
    }

    private static DialogInterface.OnClickListener listener(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (action != null) action.run();
            }
        };
    }

    public static void show(Activity activity, boolean cancelable, String title, String msg, String btn, Runnable action) {
        showAlert(activity, cancelable, title, msg, btn, action);
    }

    public static void showDialog(Activity activity, boolean cancelable, String title, String msg, String btn, Runnable action) {
        showAlert(activity, cancelable, title, msg, btn, action);
    }

    public static void showAlert(Activity activity, String title, String msg, String btn, Runnable action) {
        showAlert(activity, false, title, msg, btn, action);
    }

    public static void show(Activity activity, String title, String msg, String btn, Runnable action) {
        showAlert(activity, title, msg, btn, action);
    }

    public static void showDialog(Activity activity, String title, String msg, String btn, Runnable action) {
        showAlert(activity, title, msg, btn, action);
    }

    public static void showMessage(Activity activity, String title, String msg, String btn, Runnable action) {
        showAlert(activity, title, msg, btn, action);
    }

    public static void showMessageDialog(Activity activity, String title, String msg, String btn, Runnable action) {
        showAlert(activity, title, msg, btn, action);
    }

    public static void showAlertDialog(Activity activity, String title, String msg, String btn, Runnable action) {
        showAlert(activity, title, msg, btn, action);
    }

    public static void showTipDialog(Activity activity, String title, String msg, String btn, Runnable action) {
        showAlert(activity, title, msg, btn, action);
    }

    public static void showAlert(Activity activity, String title, String msg, Runnable action) {
        showAlert(activity, title, msg, null, action);
    }

    public static void show(Activity activity, String title, String msg, Runnable action) {
        showAlert(activity, title, msg, action);
    }

    public static void showDialog(Activity activity, String title, String msg, Runnable action) {
        showAlert(activity, title, msg, action);
    }

    public static void showMessage(Activity activity, String title, String msg, Runnable action) {
        showAlert(activity, title, msg, action);
    }

    public static void showNotice(Activity activity, String title, String msg, Runnable action) {
        showAlert(activity, title, msg, action);
    }

    public static void showMessageThen(Activity activity, String title, String msg, Runnable action) {
        showAlert(activity, title, msg, action);
    }

    public static void showDialogWithAction(Activity activity, String title, String msg, Runnable action) {
        showAlert(activity, title, msg, action);
    }

    public static void showConfirm(Activity activity, String title, String msg, String btn1, String btn2,
                                   Runnable action1, Runnable action2) {
        showConfirm(activity, false, title, msg, btn1, btn2, action1, action2);
    }

    public static void showAlert(Activity activity, String title, String msg, String btn1, String btn2,
                                 Runnable action1, Runnable action2) {
        showConfirm(activity, title, msg, btn1, btn2, action1, action2);
    }

    public static void showChoiceDialog(Activity activity, String title, String msg, String btn1, String btn2,
                                        Runnable action1, Runnable action2) {
        showConfirm(activity, title, msg, btn1, btn2, action1, action2);
    }

    /** Asks before leaving the app; confirming finishes the activity. */
    public static void confirmExit(final Activity activity) {
        showConfirm(activity, true, null, "确定要退出吗？", "取消", "退出", null, new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    public static void showExitDialog(Activity activity) {
        confirmExit(activity);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Decodes an image ImageLoader saved under this cache name; null if there is none. */
    public static Bitmap getBitmap(Context context, String cacheName) {
        File file = new File(context.getCacheDir(), cacheName);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static Bitmap loadBitmap(Context context, String cacheName) {
        return getBitmap(context, cacheName);
    }

    public static Bitmap decodeBitmap(Context context, String cacheName) {
        return getBitmap(context, cacheName);
    }

    /** Keeps letters (upper-cased), digits and Chinese characters, for VIN and plate input. */
    public static String filterInput(String input) {
        return input.replaceAll("[^A-Za-z0-9\\u4e00-\\u9fa5]", "").toUpperCase(Locale.ROOT);
    }

    /** Gives a list inside a scroll view the height of all its rows. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void fixListViewHeight(ListView listView) {
        setListViewHeight(listView);
    }

    /** Formats a server time stamp (seconds since 1970, as text) with the pattern. */
    public static String formatDate(String seconds, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    public static String formatTime(String seconds, String pattern) {
        return formatDate(seconds, pattern);
    }

    public static String formatServerTime(String seconds, String pattern) {
        return formatDate(seconds, pattern);
    }

    /** Milliseconds of a date written with the pattern; 0 if it does not match. */
    public static long parseTime(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A price with two decimals behind "¥"; text that is not a number is returned as it is. */
    public static String formatPrice(String price) {
        try {
            return String.format(Locale.CHINA, "¥%.2f", Double.parseDouble(price));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** An id-to-name dictionary as a map, in the dictionary's order. */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    public static Map<String, String> parseJobs(JSONObject json) {
        return jsonToMap(json);
    }

    public static void removeItem(int position, JSONArray array) {
        array.remove(position);
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * A Baidu map position (BD-09) in the coordinates of the rescue server and of the AMap app
     * (GCJ-02).
     */
    public static LatLng toServerLatLng(LatLng baidu) {
        double x = baidu.longitude - 0.0065;
        double y = baidu.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    public static LatLng toAmapLatLng(LatLng baidu) {
        return toServerLatLng(baidu);
    }

    /** A rescue server position (GCJ-02) on the Baidu map (BD-09). */
    public static LatLng fromServerLatLng(LatLng server) {
        double x = server.longitude;
        double y = server.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
