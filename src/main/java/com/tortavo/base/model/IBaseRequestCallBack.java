/*
 * Four callbacks around one request; requestSuccess receives the raw ResponseData envelope plus an
 * id string.
 */
package com.tortavo.base.model;

import com.tortavo.base.bean.ResponseData;

/**
 * 请求回调
 */
public interface IBaseRequestCallBack {

    void beforeRequest();

    void requestError(Throwable error, String type);

    void requestComplete();

    void requestSuccess(ResponseData data, String id);
}
