/*
 * Searches dealer coupon activities with the current token under the tag searchDmsCouponActivity.
 * With no requestSuccess or requestError override here, replies are handled by MyBasePresenterImp.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

/**
 * 消费券
 */
public class CouponListPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public CouponListPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    /**
     * 搜索列表
     */
    public void searchDmsCouponActivity(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.searchDmsCouponActivity(JLRApplication.getToken(), requestBean.getParam()), this, "searchDmsCouponActivity", disDialog);
    }
}
