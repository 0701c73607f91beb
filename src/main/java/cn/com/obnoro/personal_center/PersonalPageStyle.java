/*
 * Seven int values for the page's backgrounds, text color and tint, passed to the view as a whole
 * through setupPageStyle. It is Serializable so it can be cached as part of PersonalPageData.
 */
package cn.com.obnoro.personal_center;

import java.io.Serializable;

public class PersonalPageStyle implements Serializable{
    /**
     * Unset fields keep the int default of 0, and the view receives that 0 as it stands.
     */
    private int mBodyBg;
    private int mHeadBg;
    private int mMedalLineBg;
    private int mTitleBgColor;
    private int mEditMarkBg;
    private int mEditMarkTextColor;
    private int mEditTint;

    public int getBodyBg() {
        return mBodyBg;
    }

    public void setBodyBg(int bodyBg) {
        mBodyBg = bodyBg;
    }

    public int getHeadBg() {
        return mHeadBg;
    }

    public void setHeadBg(int headBg) {
        mHeadBg = headBg;
    }

    public int getMedalLineBg() {
        return mMedalLineBg;
    }

    public void setMedalLineBg(int medalLineBg) {
        mMedalLineBg = medalLineBg;
    }

    public int getTitleBgColor() {
        return mTitleBgColor;
    }

    public void setTitleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
    }

    public int getEditMarkBg() {
        return mEditMarkBg;
    }

    public void setEditMarkBg(int editMarkBg) {
        mEditMarkBg = editMarkBg;
    }

    public int getEditMarkTextColor() {
        return mEditMarkTextColor;
    }

    public void setEditMarkTextColor(int editMarkTextColor) {
        mEditMarkTextColor = editMarkTextColor;
    }

    public int getEditTint() {
        return mEditTint;
    }

    public void setEditTint(int editTint) {
        mEditTint = editTint;
    }
}
