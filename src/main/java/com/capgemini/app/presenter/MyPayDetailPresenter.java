/*
 * Fetches payment statement and valuation details, sending each request through the shared model
 * with a flag that requestSuccess uses to pick the target view. There are three request methods
 * but only two flags: both statement requests use "printStatement", so either reply reaches
 * MyPayDetailView.loadDataSuccess as a PayDetailBean. Because the view is cast per flag, a screen
 * calling getValuationPic must implement EstimateNoDetailView, and one calling a statement method
 * must implement MyPayDetailView.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.EstimateNoDetailBean;
import com.capgemini.app.bean.PayDetailBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.EstimateNoDetailView;
import com.capgemini.app.view.MyPayDetailView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class MyPayDetailPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;
    public MyPayDetailPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // A code other than 1 goes to the generic loadDataError whatever the flag.
        if (1 == callBack.getCode()) {
            switch (flag) {
                case "printStatement":
                    ((MyPayDetailView) view).loadDataSuccess((PayDetailBean) callBack.getObj());
                    break;
                case "printEstimateNo":
                    ((EstimateNoDetailView) view).loadDataSuccess((EstimateNoDetailBean) callBack.getObj());
                    break;
            }
        } else {
            view.loadDataError("" + callBack.getMsg());
        }
    }
    public void printStatement(RequestBean requestBean,boolean isShow){
        modelImpl.getDataFromHttp(serviceApi.printStatement(JLRApplication.getToken(),requestBean.getParam()), this, "printStatement",isShow);
    }
    /**
     * Uses the "printStatement" flag, so its reply is handled exactly like printStatement's and
     * must be a PayDetailBean.
     */
    public void getStatementPic(RequestBean requestBean,boolean isShow){
        modelImpl.getDataFromHttp(serviceApi.getStatementPic(JLRApplication.getToken(),requestBean.getParam()), this, "printStatement",isShow);
    }

    /**
     * The "printEstimateNo" flag sends the reply to EstimateNoDetailView rather than
     * MyPayDetailView.
     */
    public void getValuationPic(RequestBean requestBean,boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.getValuationPic(JLRApplication.getToken(),requestBean.getParam()), this, "printEstimateNo",isShow);
    }
}
