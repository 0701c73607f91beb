/*
 * Option entry whose result code and name are fixed by the constructor, while the check flag can
 * be changed later through setCheck.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class manyiduTjDic {

    private String resultCode;
    private String resultName;
    /**
     * The only mutable field; isCheck returns whatever was last passed to the constructor or to
     * setCheck.
     */
    private boolean check;

    public manyiduTjDic(String resultCode, String resultName, boolean check) {
        this.resultCode = resultCode;
        this.resultName = resultName;
        this.check = check;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultName() {
        return resultName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
