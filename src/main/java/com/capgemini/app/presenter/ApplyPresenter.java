/*
 * Requests club earnings info with the session token through the shared model. The class does not
 * override requestSuccess, so the reply tagged "getJoinClubEarningsInfo" is handled by the
 * inherited MyBasePresenterImp logic.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

public class ApplyPresenter extends MyBasePresenterImp {
    //生命一个接口实例
    ServiceApi serviceApi;


    public ApplyPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }


    /**
     * 获取合伙人收益到账信息
     *
     * @param bean
     * @param b
     */
    public void getJoinClubEarningsInfo(RequestBean bean, boolean b) {
        // Uses the same call and tag as ApplyGyhPresenter.getJoinClubEarningsInfo.
        modelImpl.getDataFromHttp(serviceApi.getJoinClubEarningsInfo(JLRApplication.getToken(),bean.getParam()),this,"getJoinClubEarningsInfo",b);
    }
}
