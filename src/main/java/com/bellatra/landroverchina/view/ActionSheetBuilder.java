/*
 * Builds the sheet in code, without a layout file. It is a dialog whose transparent,
 * bottom-anchored window holds a padded column: a rounded white panel with the title and choices,
 * then a separate rounded cancel row. create must run before any other method, because it makes
 * the dialog and the panel that the setters and addSheetItem write to. Calling create again starts
 * a fresh sheet with the choice count back at zero.
 */
package com.bellatra.landroverchina.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An action sheet: a title and a list of choices rising from the bottom of the screen, with a
 * separate 取消 below them. A choice closes the sheet and calls its listener with the sheet and
 * the choice's index. create() starts the sheet, setTitle sets the title, setCancelable whether
 * back closes it, setCanceledOnTouchOutside whether a tap outside closes it, addSheetItem(text,
 * colour, listener) adds a choice and show() shows it.
 */
public class ActionSheetBuilder {

    private final Context context;
    private Dialog dialog;
    private LinearLayout sheet;
    private TextView titleView;
    /**
     * Count of choices added since create; a new choice's index is the count before it, so indexes
     * run 0, 1, 2 in the order the choices were added.
     */
    private int items;

    public ActionSheetBuilder(Context context) {
        this.context = context;
    }

    public ActionSheetBuilder create() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(8);
        content.setPadding(margin, margin, margin, margin);

        items = 0;
        sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded());
        // The title row sits first in the panel but stays hidden until setTitle gives it text, so
        // a sheet without a title starts directly with a divider.
        titleView = row(0xFF8F8F8F, 13);
        titleView.setVisibility(View.GONE);
        sheet.addView(titleView);
        content.addView(sheet);

        TextView cancel = row(0xFF037BFF, 18);
        cancel.setText("取消");
        cancel.setBackground(rounded());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so a cancel listener set on the dialog runs
                // just as it does for back or a tap outside.
                dialog.cancel();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        content.addView(cancel, params);

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // A transparent window background lets the column's padding and the panels' rounded
        // corners show instead of the dialog's default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetBuilder setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetBuilder setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    public ActionSheetBuilder addSheetItem(String text, ActionSheetColor color, final DialogInterface.OnClickListener listener) {
        // The index is fixed here, so each choice reports its own position however many choices
        // are added after it.
        final int index = items++;
        View line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        // A one-pixel grey divider goes above every choice, the first included, which separates it
        // from the title row.
        sheet.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        TextView item = row(color.color, 18);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs. The listener gets the dialog
                // and the choice's index, not AlertDialog's button constants.
                dialog.dismiss();
                listener.onClick(dialog, index);
            }
        });
        sheet.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(int color, int sp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(0, dp(12), 0, dp(12));
        return view;
    }

    private GradientDrawable rounded() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(int value) {
        // Converts dp to pixels by the screen density, dropping any fraction: 12 dp at density
        // 2.625 is 31.5, which gives 31 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
