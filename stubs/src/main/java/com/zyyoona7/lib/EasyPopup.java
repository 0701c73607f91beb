// Stand-in for EasyPopup 1.0.x: a PopupWindow placed beside an anchor view.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    /** Vertical places: centred on, above, below, top-aligned with, bottom-aligned with the anchor. */
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    public static final int VERTICAL_ALIGN_TOP = 3;
    public static final int VERTICAL_ALIGN_BOTTOM = 4;
    /** Horizontal places: centred on, left of, right of, left-aligned with, right-aligned with the anchor. */
    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;
    public static final int HORIZONTAL_ALIGN_LEFT = 3;
    public static final int HORIZONTAL_ALIGN_RIGHT = 4;

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mAnimationStyle;
    private boolean mFocusAndOutsideEnable;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup createPopup() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public View getView(int viewId) {
        return mContentView.findViewById(viewId);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // Offsets from the anchor's bottom-left corner, where showAsDropDown places the popup.
        int yOff;
        switch (vertGravity) {
            case VERTICAL_ABOVE:
                yOff = -anchor.getHeight() - height;
                break;
            case VERTICAL_ALIGN_TOP:
                yOff = -anchor.getHeight();
                break;
            case VERTICAL_ALIGN_BOTTOM:
                yOff = -height;
                break;
            case VERTICAL_CENTER:
                yOff = -anchor.getHeight() / 2 - height / 2;
                break;
            default:
                yOff = 0;
                break;
        }
        int xOff;
        switch (horizGravity) {
            case HORIZONTAL_LEFT:
                xOff = -width;
                break;
            case HORIZONTAL_RIGHT:
                xOff = anchor.getWidth();
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                xOff = anchor.getWidth() - width;
                break;
            case HORIZONTAL_CENTER:
                xOff = anchor.getWidth() / 2 - width / 2;
                break;
            default:
                xOff = 0;
                break;
        }
        mPopupWindow.showAsDropDown(anchor, xOff + x, yOff + y);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
