/*
 * Runs a caller-supplied Rx request and turns its outcome into IBaseRequestCallBack calls tagged
 * with a flag, so one callback can tell requests apart. The network work is subscribed on the IO
 * scheduler and results arrive on the Android main thread. Every subscription goes into one shared
 * CompositeDisposable, which onUnsubscribe disposes to cancel whatever is still running. HTTP 401
 * and 400 errors are handled specially and can log the user out or be replaced by a synthetic
 * response.
 */
package com.capgemini.app.model;

import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.CommonModel;
import com.tortavo.base.model.IBaseRequestCallBack;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * ================================================
 * Model层的实现
 * ================================================
 */
public class CommonModelImpl implements CommonModel {

    /**
     * Collects each request's Disposable so onUnsubscribe can cancel them together; it is null
     * afterwards.
     */
    private CompositeDisposable mCompositeSubscription  = new CompositeDisposable();;


    @Override
    public void getDataFromHttp(Observable observable, final IBaseRequestCallBack iBaseRequestCallBack, final String flag, final boolean isShow) {




        // subscribeOn affects the source wherever it sits in the chain, so the call runs on IO
        // while observeOn moves onNext, onError and onComplete to the main thread.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // beforeRequest fires only when isShow is set, before any result arrives.
                        if (isShow)
                            iBaseRequestCallBack.beforeRequest();
                        mCompositeSubscription.add(d);

                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        iBaseRequestCallBack.requestSuccess(responseData, flag);
                    }

                    @Override
                    public void onError(Throwable e) {


                        if (e instanceof HttpException) {
                            // If reading or parsing the error body throws, the exception is caught
                            // and the original error is reported through requestError.
                            try {
                                HttpException httpException = (HttpException) e;
                                // A 401 carries a JSON ResponseData body whose inner code decides
                                // between logging out and a re-login response.
                                if (httpException.code() == 401) {

                                    ResponseBody responseBody = httpException.response().errorBody();
                                   String string = responseBody.string();
                                    ResponseData responseData = new Gson().fromJson(string, ResponseData.class);
                                    // For inner code 402 the application logs out with the
                                    // server's message, and none of requestSuccess, requestError
                                    // or requestComplete is called.
                                    if (responseData.getCode() ==402){
                                        JLRApplication.getInstance().loginOut(responseData.getMsg());
                                    }else {
                                        // Any other inner code is delivered as a successful
                                        // response with code 401 and a fixed message, followed by
                                        // requestComplete, so the caller treats it as data rather
                                        // than as an error.
                                        responseData=new ResponseData();
                                        responseData.setCode(401);
                                        responseData.setMsg("请重新登录");
                                        iBaseRequestCallBack.requestSuccess(responseData,flag);
                                        iBaseRequestCallBack.requestComplete();
                                    }
                                } else if (httpException.code() == 400) {

                                    // Only for this flag does a 400 become a code-0 response with
                                    // a fixed message; every other flag falls through to
                                    // requestError.
                                    if ("signUpWxUser".equals(flag)){
                                        ResponseData responseData = new ResponseData();
                                        responseData.setCode(0);
                                        responseData.setMsg("微信已被绑定，换个试试？");
                                        iBaseRequestCallBack.requestSuccess(responseData,flag);
                                        iBaseRequestCallBack.requestComplete();
                                        return;
                                    }

                                    Log.e("ok=CommonModel", "解析异常" + e.getMessage());
                                    iBaseRequestCallBack.requestError(e, flag);


                                } else {
                                    Log.e("ok=CommonModel", "解析异常" + e.getMessage());
                                    iBaseRequestCallBack.requestError(e, flag);
                                }
                            } catch (Exception t) {
                                Log.e("ok=CommonModel", "解析异常" + t.getMessage());
                                iBaseRequestCallBack.requestError(e, flag);
                            }
                        } else {
                            Log.e("ok=CommonModel", "解析异常" + e.getMessage());
                            iBaseRequestCallBack.requestError(e, flag);
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Reached only on normal completion; the plain error paths end with
                        // requestError and no requestComplete.
                        iBaseRequestCallBack.requestComplete();
                    }
                });
    }

    @Override
    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            // Disposing cancels every request still in flight, so their callbacks stop firing.
            mCompositeSubscription.dispose();
            mCompositeSubscription=null;
        }
    }
}
