/*
 * Handles logout and loads ICP filing text for the settings screen. logout and getICPInfo send the
 * "logout" and "icpInfo" flags; requestSuccess passes the logout payload to the generic
 * loadDataSuccess and the ICP text to MysettingActivity.updateICPInfo. requestError keeps the base
 * handling and also tells the view about logout requests that end in a thrown error.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.ui.activity.MysettingActivity;
import com.capgemini.app.util.ExceptionUtil;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.Map;

public class MySettingPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public MySettingPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        if (1 == callBack.getCode()) {
            switch (flag) {
                case "logout":
                    view.loadDataSuccess((String) callBack.getObj());
                    break;
                case "icpInfo":
                    ((MysettingActivity) view).updateICPInfo(callBack.getObj().toString());
                    break;
            }
        } else {
            view.loadDataError("" + callBack.getMsg());
        }
    }

    @Override
    public void requestError(Throwable throwable, String flag) {
        // The base handling runs first; only "logout" then also gets loadDataError with the text
        // from ExceptionUtil, and other flags get nothing more here.
        super.requestError(throwable, flag);
        switch (flag){
            case "logout":
                view.loadDataError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
        }
    }

    /**
     * Only the token is sent; this request has no other parameters.
     */
    public void logout(boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.logout(JLRApplication.getToken()), this, "logout", isShow);
    }

    /**
     * Unlike the other requests, the caller gives the parameter map directly instead of a
     * RequestBean.
     */
    public void getICPInfo(boolean isShow, Map<String, String> params) {
        modelImpl.getDataFromHttp(serviceApi.getICPInfo(JLRApplication.getToken(),params), this, "icpInfo", isShow);
    }
}
