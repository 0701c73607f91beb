/*
 * Holds the parts of one personal page: the profile, two lists of action items, the medal items
 * and the page style. Being Serializable, the presenter can save the whole object to shared
 * preferences after a successful load and read it back when a later load fails.
 */
package cn.com.obnoro.personal_center;

import java.io.Serializable;
import java.util.List;

public class PersonalPageData implements Serializable{
    /**
     * Every field may be null, and the presenter passes each one straight to the view without
     * checking.
     */
    private Profile mProfile;
    private List<ActionItem> mBottomActionItems;
    private List<ActionItem> mTopActionItems;
    private List<MedalActionItem> mMedalItems;
    private PersonalPageStyle mPersonalPageStyle;

    public Profile getProfile() {
        return mProfile;
    }

    public void setProfile(Profile profile) {
        mProfile = profile;
    }

    public List<ActionItem> getBottomActionItems() {
        return mBottomActionItems;
    }

    public void setBottomActionItems(List<ActionItem> bottomActionItems) {
        mBottomActionItems = bottomActionItems;
    }

    public List<ActionItem> getTopActionItems() {
        return mTopActionItems;
    }

    public void setTopActionItems(List<ActionItem> topActionItems) {
        mTopActionItems = topActionItems;
    }

    public List<MedalActionItem> getMedalItems() {
        return mMedalItems;
    }

    public void setMedalItems(List<MedalActionItem> medalItems) {
        mMedalItems = medalItems;
    }

    public PersonalPageStyle getPersonalPageStyle() {
        return mPersonalPageStyle;
    }

    public void setPersonalPageStyle(PersonalPageStyle personalPageStyle) {
        mPersonalPageStyle = personalPageStyle;
    }
}
