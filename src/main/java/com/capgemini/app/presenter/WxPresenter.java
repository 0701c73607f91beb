/*
 * Handles Wx user sign-up and unbinding. signUpWxUser sends the token with the request params,
 * unbindWxUser sends only the token, and requestSuccess routes each result by tag while any non-1
 * code goes to loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.User;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.MyInfoView;
import com.capgemini.app.view.WxView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 1.signUpWxUser
 */
public class WxPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public WxPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }


    @Override
    public void requestSuccess(ResponseData callBack, String nameFlag) {
        if (1 == callBack.getCode()) {
            switch (nameFlag) {
                case "signUpWxUser":
                    ((WxView) view).loadDataSuccess((User) callBack.getObj());
                    break;
                case "unbindWxUser":
                    ((MyInfoView) view).unbindWxUserResult((Integer) callBack.getObj(), callBack.getMsg());
                    break;
            }
        } else {
            view.loadDataError("" + callBack.getMsg());
        }
    }

    /**
     * 请求接口
     */

    public void signUpWxUser(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.signUpWxUser(JLRApplication.getToken(), requestBean.getParam()), this, "signUpWxUser", flag);
    }

    public void unbindWxUser() {
        // Sends no params and passes a fixed true for the flag that other requests take from their
        // caller.
        modelImpl.getDataFromHttp(serviceApi.unbindWxUser(JLRApplication.getToken()), this, "unbindWxUser", true);
    }
}
