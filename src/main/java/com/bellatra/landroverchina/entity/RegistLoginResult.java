/*
 * Adds one int registration code to DataResultBase; it reads 0 until set, and 0 is neither of the
 * listed codes.
 */
package com.bellatra.landroverchina.entity;

public class RegistLoginResult extends DataResultBase {
    //1：手机验证码注册
    //2：承认条款，验证故障返回的错误判定方式
    private int regCode;

    public int getRegCode() {
        return regCode;
    }

    public void setRegCode(int regCode) {
        this.regCode = regCode;

    }
}
