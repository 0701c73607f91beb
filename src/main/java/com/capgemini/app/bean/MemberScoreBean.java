/*
 * Holds a member's current level, pictures and maximum point count, plus a list of level entries,
 * each with an icon, a name and a start value.
 */
package com.capgemini.app.bean;

import java.util.List;

public class MemberScoreBean {
    private String conferPic;
    private String currentLevel;
    private String levelPic;
    /**
     * maxPoint is an int, but each levelStartValue is a String, so comparing points against level
     * thresholds needs a parse, which throws on non-numeric text.
     */
    private int maxPoint;
    private List<MemberLevelInfosBean> memberLevelInfos;

    public String getConferPic() {
        return conferPic;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public int getMaxPoint() {
        return maxPoint;
    }

    public List<MemberLevelInfosBean> getMemberLevelInfos() {
        return memberLevelInfos;
    }

    public static class MemberLevelInfosBean {
        private String levelIcon;
        private String levelName;
        private String levelStartValue;

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getLevelStartValue() {
            return levelStartValue;
        }
    }
}
