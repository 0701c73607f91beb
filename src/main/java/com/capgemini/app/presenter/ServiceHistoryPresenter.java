/*
 * Fetches past service bookings: searchServiceBookingsHistory sends the token and the caller's
 * parameters tagged "searchServiceBookingsHistory". This class overrides no response handler, so
 * results are processed by the inherited MyBasePresenterImp methods.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

public class ServiceHistoryPresenter extends MyBasePresenterImp{
    ServiceApi serviceApi;

    public ServiceHistoryPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }


    public void searchServiceBookingsHistory(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.searchServiceBookingsHistory(JLRApplication.getToken(), requestBean.getParam()), this, "searchServiceBookingsHistory", isShowProgress);
    }

}
