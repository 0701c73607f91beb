/*
 * Requests the statement history list and hands the result to a MyPayHistoryView as a raw List, or
 * sends the server message to loadDataError when the code is not 1. The single request method and
 * the single success case share the "statementHistoryList" flag, which is how a reply is matched
 * to its handler.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.MyPayHistoryView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class MyPayHistoryPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;
    public MyPayHistoryPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        if (1 == callBack.getCode()) {
            switch (flag) {
                case "statementHistoryList":
                    ((MyPayHistoryView) view).loadDataSuccess((List) callBack.getObj());
                    break;
            }
        } else {
            view.loadDataError("" + callBack.getMsg());
        }
    }
    /**
     * isShow is passed to the model unchanged, together with the current token and requestBean's
     * parameters.
     */
    public void statementHistoryList(RequestBean requestBean,boolean isShow){
        modelImpl.getDataFromHttp(serviceApi.statementHistoryList(JLRApplication.getToken(),requestBean.getParam()), this, "statementHistoryList",isShow);
    }
}
