/*
 * Setter-only holder of a user's tokens, profile text, app type and car list. Nothing in this
 * class reads the values back.
 */
package com.bellatra.lrapp.personalCenter.personCodeEntity;

import java.util.List;

public class UserCarAppTypeCode {

    /**
     * accessToken, loginToken and refreshToken are stored separately, so setting one does not
     * touch the others.
     */
    private String accessToken;
    private String avatar;
    private String deviceNumber;
    /**
     * expiresIn and expiresTime are kept as strings, so no expiry is computed here.
     */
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
    private String userId;
    private String appType;
    /**
     * Stored exactly as passed by setCarlist, so later changes to the caller's list show up here.
     */
    private List<CarlistBean> carlist;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCarlist(List<CarlistBean> carlist) {
        this.carlist = carlist;
    }

    /**
     * One car entry, holding a car number and a vehicle type name, set through setters.
     */
    public static class CarlistBean {

        private String carNo;
        private String vehicleTypeName;

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public void setVehicleTypeName(String vehicleTypeName) {
            this.vehicleTypeName = vehicleTypeName;
        }
    }
}
