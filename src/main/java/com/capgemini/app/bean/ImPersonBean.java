/*
 * Describes a chat participant through a dealer SA record and a general user record, together with
 * original-user, praise and online status flags and a userType string. The two nested records are
 * separate fields, and nothing here ensures that only one of them is set.
 */
package com.capgemini.app.bean;

public class ImPersonBean {
    private DealerSaVoBean dealerSaVo;
    private GeneralUserVoBean generalUserVo;
    /**
     * isOriginalUser is an int while isPraise is a String, so the two flags use different types.
     */
    private int isOriginalUser;
    private String isPraise;
    private String onlineStatus;
    private String userType;

    public DealerSaVoBean getDealerSaVo() {
        return dealerSaVo;
    }

    public GeneralUserVoBean getGeneralUserVo() {
        return generalUserVo;
    }

    public int getIsOriginalUser() {
        return isOriginalUser;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Dealer-side person record; the getter for the sA field is getsA, keeping that exact casing.
     */
    public static class DealerSaVoBean {
        private String dealerSaAvatarUrl;
        private String dealerSaMobileNo;
        private String dealerSaName;
        private String dealerSaPosition;
        private String id;
        private String sA;

        public String getsA() {
            return sA;
        }

        public String getDealerSaAvatarUrl() {
            return dealerSaAvatarUrl;
        }

        public String getDealerSaMobileNo() {
            return dealerSaMobileNo;
        }

        public String getDealerSaName() {
            return dealerSaName;
        }

        public String getDealerSaPosition() {
            return dealerSaPosition;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * General user profile with avatarUrl, nikeName, realName and sexText strings.
     */
    public static class GeneralUserVoBean {
        private String avatarUrl;
        private String nikeName;
        private String realName;
        private String sexText;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getRealName() {
            return realName;
        }

        public String getSexText() {
            return sexText;
        }
    }
}
