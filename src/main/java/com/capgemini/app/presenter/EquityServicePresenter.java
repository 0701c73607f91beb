/*
 * Issues the searchRsaRightsHistory request through the shared modelImpl, tagged with that same
 * name as its flag. It overrides neither requestSuccess nor requestError, so whatever
 * MyBasePresenterImp does handles the response.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

public class EquityServicePresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public EquityServicePresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    /**
     * Token and parameters are read at call time, and each call builds a new ServiceApi call.
     */
    public void searchRsaRightsHistory(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.searchRsaRightsHistory(JLRApplication.getToken(),mRequestBean.getParam()), this, "searchRsaRightsHistory", isShow);
    }
}
