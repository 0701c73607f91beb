package com.bellatra.landroverchina.view.mywheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bellatra.landroverchina.view.PickerDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of a picker: a column of texts that is scrolled or flung until the wanted one sits in
 * the middle row. The pickers (AreaPickerDialog for province and city, AreaWheelDialog for the
 * birthday, PickerDialog and show below for a time) put one wheel per part side by side in a
 * dialog at the bottom of the screen.
 */
public class AreaWheelView extends NumberPicker {

    /**
     * Told what was picked, as a JSON object whose keys depend on the picker. The screens name the
     * one method onAreaSelected, onSelect or onSelected: each overrides one of them, and the
     * pickers call onAreaSelected, which hands on down the chain to the one overridden.
     */
    public interface AreaSelectListener {
        default void onAreaSelected(View view, JSONObject result) {
            onSelect(view, result);
        }

        default void onSelect(View view, JSONObject result) {
            onSelected(view, result);
        }

        default void onSelected(View view, JSONObject result) {
        }
    }

    private List<String> items = new ArrayList<>();

    public AreaWheelView(Context context) {
        this(context, null);
    }

    public AreaWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The texts are only picked, never typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows these texts; the picked row stays where it was when the new list is long enough. */
    public void setItems(List<String> texts) {
        int keep = getValue();
        items = texts;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(texts.size() - 1, 0));
        setDisplayedValues(texts.isEmpty() ? new String[]{""} : texts.toArray(new String[0]));
        setValue(Math.min(keep, getMaxValue()));
        setWrapSelectorWheel(false);
        // A wheel with nothing to pick (a province without cities) keeps its place but shows nothing.
        setVisibility(texts.isEmpty() ? INVISIBLE : VISIBLE);
    }

    /** The text in the middle row, or null when the wheel is empty. */
    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }

    /**
     * Shows the wheels side by side under a bar with cancel, the title and confirm, at the bottom
     * of the screen. Confirm closes the dialog and hands the row of wheels to onConfirm; cancel and
     * back only close it. Null button texts read 确定 and 取消.
     */
    public static Dialog showInDialog(Activity activity, String title, String ok, String cancel,
                                      final View.OnClickListener onConfirm, AreaWheelView... wheels) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = barText(activity, cancel == null ? "取消" : cancel, 0xFF999999);
        TextView titleView = barText(activity, title, 0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        TextView okView = barText(activity, ok == null ? "确定" : ok, 0xFF0A7BD9);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(okView);
        content.addView(bar);

        final LinearLayout row = new LinearLayout(activity);
        for (AreaWheelView wheel : wheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onConfirm.onClick(row);
            }
        });
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    private static TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    /**
     * The pick-up time picker: date, hour, minute and 上午/下午, handed over as "date", "hour",
     * "min" and "tag" (the "qc" kind of PickerDialog).
     */
    public static void show(Activity activity, String title, String ok, String cancel,
                            final AreaSelectListener listener) {
        PickerDialog.show(activity, title, ok, cancel, "qc", new PickerDialog.OnPickerSelectListener() {
            @Override
            public void onSelect(View view, JSONObject result) {
                listener.onAreaSelected(view, result);
            }
        });
    }
}
