/*
 * Holds the display data for one action cell: a name, an icon as a URL or resource id, colors and
 * tints as ints, a red-dot flag, two labels, a cell background and an extra string. It is a
 * mutable bean with a plain getter and setter per field and no validation. Every field is a
 * String, int or boolean, so an instance can be serialized as it is.
 */
package cn.com.obnoro.personal_center;

import java.io.Serializable;

public class ActionItem implements Serializable {
    /**
     * Unset fields keep Java defaults: Strings are null, ints are 0 and the flag is false. Readers
     * must therefore handle null labels and a zero color, tint or resource id.
     */
    private String mActionName;
    private String mActionIconUrl;
    /**
     * Kept next to mActionIconUrl; this class does not choose between the two, and both may be set
     * at the same time.
     */
    private int mActionIconResource;
    private int mActionNameColor;
    private boolean mWithRedDot;
    private String mRightLabel;
    private String mDotLabel;
    private int mNextIconTint;
    private int mActionIconTint;
    private int mDivideLineColor;
    private int mCellBg;

    /**
     * A free-form string carried with the display fields; nothing here parses or checks it.
     */
    private String mExtraData;

    public int getActionIconTint() {
        return mActionIconTint;
    }

    public void setActionIconTint(int actionIconTint) {
        mActionIconTint = actionIconTint;
    }

    public int getActionNameColor() {
        return mActionNameColor;
    }

    public void setActionNameColor(int actionNameColor) {
        mActionNameColor = actionNameColor;
    }

    public int getNextIconTint() {
        return mNextIconTint;
    }

    public void setNextIconTint(int nextIconTint) {
        mNextIconTint = nextIconTint;
    }

    public int getDivideLineColor() {
        return mDivideLineColor;
    }

    public void setDivideLineColor(int divideLineColor) {
        mDivideLineColor = divideLineColor;
    }

    public String getActionIconUrl() {
        return mActionIconUrl;
    }

    public void setActionIconUrl(String actionIconUrl) {
        mActionIconUrl = actionIconUrl;
    }

    public String getActionName() {
        return mActionName;
    }

    public void setActionName(String actionName) {
        mActionName = actionName;
    }

    public int getActionIconResource() {
        return mActionIconResource;
    }

    public void setActionIconResource(int actionIconResource) {
        mActionIconResource = actionIconResource;
    }

    /**
     * The flag has an is- getter, unlike the other accessors, which use get-.
     */
    public boolean isWithRedDot() {
        return mWithRedDot;
    }

    public void setWithRedDot(boolean withRedDot) {
        mWithRedDot = withRedDot;
    }

    public String getRightLabel() {
        return mRightLabel;
    }

    public void setRightLabel(String rightLabel) {
        mRightLabel = rightLabel;
    }

    public String getDotLabel() {
        return mDotLabel;
    }

    public void setDotLabel(String dotLabel) {
        mDotLabel = dotLabel;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public void setExtraData(String extraData) {
        mExtraData = extraData;
    }

    public int getCellBg() {
        return mCellBg;
    }

    public void setCellBg(int cellBg) {
        mCellBg = cellBg;
    }
}
