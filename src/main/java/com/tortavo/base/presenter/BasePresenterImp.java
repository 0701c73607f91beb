/*
 * Base presenter that shows the view's progress indicator when a request starts and hides it on
 * error or completion; it does nothing on success. As a lifecycle observer it cancels the model's
 * subscriptions and drops the view on destroy, after which the null checks keep late callbacks
 * away from it.
 */
package com.tortavo.base.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.CommonModel;
import com.tortavo.base.model.IBaseRequestCallBack;
import com.tortavo.base.view.IBaseView;

public class BasePresenterImp implements IBaseRequestCallBack, LifecycleObserver {

    protected CommonModel modelImpl;
    protected IBaseView view;

    public BasePresenterImp(IBaseView view) {
        this.view = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void connectListener(){
        // modelImpl is never assigned in this class, so it must be set before ON_DESTROY fires.
        modelImpl.onUnsubscribe();
        view = null;
    }

    @Override
    public void beforeRequest() {
        if(view != null)
            view.showProgress();
    }

    @Override
    public void requestError(Throwable error, String type) {
        if(view != null)
            view.disimissProgress();
    }

    @Override
    public void requestComplete() {
        if(view != null)
            view.disimissProgress();
    }

    @Override
    public void requestSuccess(ResponseData data, String id) {

    }
}
