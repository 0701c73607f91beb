/*
 * Holds one user's profile: contact details, address parts, identity and personal fields, a list
 * of code and description pairs and one related-user record. The class and both nested types
 * implement Serializable, so a profile and its nested records all meet that requirement. Only
 * isWxBonding has a setter; every other field is read-only to callers.
 */
package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

public class MyInfoBean implements Serializable {
    private String address;
    private String avatar;
    private String birthday;
    private String cityName;
    private String districtName;
    /**
     * A list of DitDicVosBean code and description pairs; null when never filled.
     */
    private List<DitDicVosBean> ditDicVos;
    private String emailAddress;
    private String identityNo;
    private String isWxBonding;
    private String mobileNo;
    private String nickname;
    private String provinceName;
    private String realName;
    private String sex;
    private UserRelationVoBean userRelationVo;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    /**
     * Returns the list itself, not a copy, so a caller's edits change this profile.
     */
    public List<DitDicVosBean> getDitDicVos() {
        return ditDicVos;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getIsWxBonding() {
        return isWxBonding;
    }

    /**
     * The one setter in the class, updating isWxBonding on this object only; nothing here passes
     * the change on anywhere else.
     */
    public void setIsWxBonding(String isWxBonding) {
        this.isWxBonding = isWxBonding;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public UserRelationVoBean getUserRelationVo() {
        return userRelationVo;
    }

    public static class DitDicVosBean implements Serializable {
        private String dicCode;
        private String dicDesc;

        public String getDicCode() {
            return dicCode;
        }

        public String getDicDesc() {
            return dicDesc;
        }
    }

    /**
     * Describes one related user by phone number, relation code, relation type and name, all kept
     * as strings.
     */
    public static class UserRelationVoBean implements Serializable {
        private String phoneNum;
        private String relationCode;
        private String relationType;
        private String relationUserName;

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getRelationCode() {
            return relationCode;
        }

        public String getRelationType() {
            return relationType;
        }

        public String getRelationUserName() {
            return relationUserName;
        }
    }
}
