/*
 * Holds an access token together with an AuthInfoBean of account and token details and a
 * WechatInfoBean carrying a union id. The outer fields are read-only. Inside AuthInfoBean only
 * avatar, emailAddress, nickname, realName and signature have setters, so those profile fields can
 * be edited in place, while tokens and ids can only be read.
 */
package com.capgemini.app.bean;

public class User {
    /**
     * Kept at the top level, apart from AuthInfoBean's loginToken and refreshToken; this class
     * does not link these values.
     */
    private String accessToken;
    private AuthInfoBean authInfo;
    private WechatInfoBean wechatInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public AuthInfoBean getAuthInfo() {
        return authInfo;
    }

    public WechatInfoBean getWechatInfo() {
        return wechatInfo;
    }

    /**
     * Profile and token details. expiresIn and expiresTime are both Strings, so any expiry check
     * must parse them first.
     */
    public static class AuthInfoBean {
        private String avatar;
        private String defaultInvitationCode;
        private String deviceNumber;
        private String emailAddress;
        private String expiresIn;
        private String expiresTime;
        private String loginToken;
        private String mobileNo;
        private String nickname;
        private String realName;
        private String refreshToken;
        private String scope;
        private String signature;
        private String tokenType;
        /**
         * userId has only a getter, so it cannot be changed on an existing instance.
         */
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDefaultInvitationCode() {
            return defaultInvitationCode;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public String getExpiresIn() {
            return expiresIn;
        }

        public String getExpiresTime() {
            return expiresTime;
        }

        public String getLoginToken() {
            return loginToken;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getScope() {
            return scope;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getTokenType() {
            return tokenType;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * Holds only a union id String, which is null when absent.
     */
    public static class WechatInfoBean {
        private String unionId;

        public String getUnionId() {
            return unionId;
        }
    }
}
