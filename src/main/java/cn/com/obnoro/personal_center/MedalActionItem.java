/*
 * Plain holder for one medal action: id, club id, label, icon and flag strings, each with a getter
 * and setter and no checks, so any field stays null until set.
 */
package cn.com.obnoro.personal_center;

import java.io.Serializable;

/**
 * Serializable so an instance can travel in an Intent or Bundle extra; every field is a String,
 * which serializes as is.
 */
public class MedalActionItem implements Serializable {
    private String mId;
    private String mClubId;
    private String mLabel;
    private String mIcon;
    private String mFlag;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getClubId() {
        return mClubId;
    }

    public void setClubId(String clubId) {
        mClubId = clubId;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }
}
