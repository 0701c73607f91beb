/*
 * Holds the startup reply: whether an upgrade is needed and its description, the user's gender
 * code, full name, a release time, a backup picture, a picture path and a chat account. needUpdate
 * is an int, so an unset value reads 0, which is the "no upgrade" code.
 */
package com.bellatra.landroverchina.entity;

public class StartLoginResult extends DataResultBase {

    //needUpdate1.需要升级
    //needUpdate 0.不需要升级
    private int needUpdate;
    private String appVerDesc;// ::升级版本描述
    /**
     * Gender is held as the string "0" or "1", not as an int, so callers must compare it as text.
     */
    private String gender;// ::            "0",  //0-男；1-女
    private String fullName;//全名
    /**
     * A long that reads 0 when never set.
     */
    private long releaseTime;    //发布时间
    private String picLocal;    //备份的图片
    private String picPath;    //图片路径
    private String wechatNo;//微信号


    public String getAppVerDesc() {
        return appVerDesc;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public String getPicLocal() {
        return picLocal;
    }

    public String getPicPath() {
        return picPath;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    /**
     * The accessor name differs from the field: getWeChat and setWeChat read and write wechatNo.
     */
    public String getWeChat() {
        return wechatNo;
    }

    public void setAppVerDesc(String appVerDesc) {
        this.appVerDesc = appVerDesc;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setPicLocal(String picLocal) {
        this.picLocal = picLocal;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setWeChat(String wechatNo) {
        this.wechatNo = wechatNo;
    }
}
