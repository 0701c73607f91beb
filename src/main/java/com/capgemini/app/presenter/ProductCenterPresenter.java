/*
 * Requests the full product list: findAllSpuInfo sends the token and the caller's parameters under
 * the tag "findAllSpuInfo". This class has no requestSuccess override, so results and errors go
 * through the inherited MyBasePresenterImp handling.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

public class ProductCenterPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public ProductCenterPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    public void findAllSpuInfo(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(this.serviceApi.findAllSpuInfo(JLRApplication.getToken(), requestBean.getParam()), this, "findAllSpuInfo", isShowProgress);
    }

}
