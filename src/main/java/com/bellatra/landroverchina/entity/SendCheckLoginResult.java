/*
 * Holds the reply to a login check: an int status code, IM id and password, JID, a new-user flag,
 * a picture path and a token. checkStatus and isNew are ints that read 0 when never set. For
 * checkStatus, 0 falls outside the listed codes; for isNew, 0 means an old user.
 */
package com.bellatra.landroverchina.entity;

public class SendCheckLoginResult extends DataResultBase {
    private int checkStatus;//检查用户状态
    //1.正常状态，
    // 2.未注册，刷新本界面，展示注册页面。
    // 3.调用了上次APP版本，不可用。
    // 4.调用时APP版本不是最新的版本，提醒应用商店，更新版本。
    private String impwd;//IM密码
    private String jid;//JID
    private int isNew;
    // 是否为新用户，0表示老用户  	，1代表新用户。会在登录之后刷新首页时，提示完成个人信息。
    private String imid;
    private String picPath;//头像的地址 ，默认头像
    private String token;//令牌

    /**
     * Callers branch on the codes 1 to 4 listed above; any other value, including an unset 0,
     * matches none of them.
     */
    public int getCheckStatus() {
        return checkStatus;
    }

    public String getImid() {
        return imid;
    }

    public String getImpwd() {
        return impwd;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getJid() {
        return jid;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getToken() {
        return token;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setImpwd(String impwd) {
        this.impwd = impwd;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
