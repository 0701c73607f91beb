/*
 * Profile header data, kept as plain strings plus one flag, which the presenter passes to
 * showProfile. It is Serializable so the cached page data can include it.
 */
package cn.com.obnoro.personal_center;

import java.io.Serializable;

public class Profile implements Serializable{
    private String mNickName;
    private String mSign;
    private String mAvatarUrl;
    /**
     * Defaults to false when never set.
     */
    private boolean mShowVTag;
    private String mLevelIcon;

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    public boolean isShowVTag() {
        return mShowVTag;
    }

    public void setShowVTag(boolean showVTag) {
        mShowVTag = showVTag;
    }

    public String getLevelIcon() {
        return mLevelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        mLevelIcon = levelIcon;
    }
}
