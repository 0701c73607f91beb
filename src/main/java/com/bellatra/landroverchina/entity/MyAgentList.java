/*
 * Holds one sales agent's details: dealer, numeric agent id, name, phone, chat account, job title,
 * picture path, IM id and a flag for whether the agent is the user's own, plus an Android Bitmap.
 * The fields are public, so code can read or write them directly as well as through the accessors.
 * Both ways act on the same values.
 */
package com.bellatra.landroverchina.entity;

import android.graphics.Bitmap;

public class MyAgentList extends DataResultBase {
    /**
     * 经销商名称
     */
    public String dealerName;
    /**
     * 代表ID
     */
    public int agentId;
    /**
     * 姓名
     */
    public String fullName;

    /**
     * 电话
     */
    public String phone;
    /**
     * 微信号
     */
    public String wechatNo;

    /**
     * 职位
     */
    public String jobTitle;
    /**
     * 代表头像路径
     */
    public String agentPic;

    /**
     * IM ID
     */
    public String imid;

    /**
     * 是否是自己的代表
     * 1:是
     * 2:否
     */
    public String isYourAgent;

    /**
     * Holds an in-memory image rather than text; it is null until setBitmap or a direct
     * assignment, and nothing here ties it to agentPic.
     */
    public Bitmap bitmap;


    /**
     * agentId is an int, so it reads 0 when it was never set.
     */
    public int getAgentId() {
        return agentId;
    }

    public String getAgentPic() {
        return agentPic;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getImid() {
        return imid;
    }

    public String getIsYourAgent() {
        return isYourAgent;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getPhone() {
        return phone;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    /**
     * A second name for getWechatNo; both return the same wechatNo field.
     */
    public String getWechatNumber() {
        return wechatNo;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setAgentPic(String agentPic) {
        this.agentPic = agentPic;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setIsYourAgent(String isYourAgent) {
        this.isYourAgent = isYourAgent;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    /**
     * Writes the same wechatNo field as setWechatNo, so whichever of the two setters runs last
     * decides the value.
     */
    public void setWechatNumber(String wechatNumber) {
        this.wechatNo = wechatNumber;
    }


}
