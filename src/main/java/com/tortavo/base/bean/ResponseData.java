/*
 * Serializable reply envelope with plain getters and setters. obj holds a payload of whatever type
 * T the caller declares, and requestParams keeps a string-keyed map beside it.
 */
package com.tortavo.base.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 服务端统一返回格式: code 1 成功, msg 提示, obj 数据
 */
public class ResponseData<T> implements Serializable {

    private int code;
    private String msg;
    /**
     * Null until set; nothing here checks code before obj is read.
     */
    private T obj;
    private Map<String, Object> requestParams;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public Map<String, Object> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Map<String, Object> requestParams) {
        this.requestParams = requestParams;
    }
}
