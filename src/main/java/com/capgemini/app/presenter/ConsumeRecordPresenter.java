/*
 * Requests the consumption record list with the current token under the tag getConsumeRecordList.
 * It overrides neither requestSuccess nor requestError, so the reply is handled entirely by
 * MyBasePresenterImp.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

public class ConsumeRecordPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public ConsumeRecordPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    /**
     * 获取消费记录列表
     */
    public void getConsumeRecordList(RequestBean requestBean,boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.getConsumeRecordList(JLRApplication.getToken(), requestBean.getParam()), this, "getConsumeRecordList", disDialog);
    }
}
