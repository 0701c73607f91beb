/*
 * Sends the confirmRsaRights request through modelImpl with the app token. No result hooks are
 * overridden, so MyBasePresenterImp handles whatever comes back.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

public class FollowEquityPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public FollowEquityPresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    /**
     * isShow is forwarded to getDataFromHttp as is, and no switch in this class matches the flag.
     */
    public void confirmRsaRights(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.confirmRsaRights(JLRApplication.getToken(),mRequestBean.getParam()), this, "confirmRsaRights", isShow);
    }
}
