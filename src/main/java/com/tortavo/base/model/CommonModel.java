/*
 * Model contract: getDataFromHttp pairs a raw RxJava Observable with an IBaseRequestCallBack;
 * onUnsubscribe stands apart.
 */
package com.tortavo.base.model;

import io.reactivex.Observable;

/**
 * Model层接口
 */
public interface CommonModel {

    void getDataFromHttp(Observable observable, IBaseRequestCallBack iBaseRequestCallBack, String flag, boolean isShow);

    void onUnsubscribe();
}
