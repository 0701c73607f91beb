/*
 * Static helpers that convert dp to pixels, switch whether an edit text or view accepts input, and
 * resize a view by changing its existing layout params.
 */
package com.bellatra.lrapp.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class ViewUtil {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 输入框是否可编辑
     */
    public static void setIsEdit(EditText editText, boolean isEdit) {
        editText.setFocusable(isEdit);
        editText.setFocusableInTouchMode(isEdit);
        editText.setCursorVisible(isEdit);
        if (!isEdit) {
            editText.clearFocus();
        }
    }

    /**
     * 控件是否可点击
     */
    public static void setIsOnclickView(View view, boolean isOnclick) {
        view.setClickable(isOnclick);
        view.setEnabled(isOnclick);
    }

    /**
     * 按宽度设置 16:9 的高度
     */
    public static void setView16b9(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Integer division truncates, so a width of 1080 gives 9720 / 16 = 607.
        params.height = width * 9 / 16;
        view.setLayoutParams(params);
    }

    public static void setViewHei(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
