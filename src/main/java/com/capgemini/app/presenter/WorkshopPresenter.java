/*
 * Serves the maintenance-history screen. It requests the service order history, a car lookup by
 * user ID and the user's VINs with orders, each with the token and tagged with its name. Results
 * go to WorkshopView, and failures are routed per tag, with the user-ID lookup using its own fail
 * callback instead of loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.WorkshopBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.WorkshopView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.ArrayList;

/**
 * 1.获取维修保养记录
 * getOrderHistory
 * getOrderVinByUserId
 * 2.userIdQuery
 * userIdQuery
 */
public class WorkshopPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public WorkshopPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }


    @Override
    public void requestSuccess(ResponseData callBack, String nameFlag) {
        if (1 == callBack.getCode()) {
            // Each tag casts obj to a different type: WorkshopBean, the nested CarBean.CarBeanBig,
            // and a raw ArrayList for the VINs.
            switch (nameFlag) {
                case "getOrderHistory":
                    ((WorkshopView) view).loadDataSuccess((WorkshopBean) callBack.getObj());
                    break;
                case "userIdQuery":
                    ((WorkshopView) view).userIdQueryResult((CarBean.CarBeanBig) callBack.getObj());
                    break;
                case "getOrderVinByUserId":
                    ((WorkshopView) view).getOrderVinByUserIdSuccess((ArrayList) callBack.getObj());
                    break;
            }
        } else {
            // Only two tags report a non-1 code; a getOrderVinByUserId response with such a code
            // makes no view call.
            switch (nameFlag) {
                case "getOrderHistory":
                    view.loadDataError("" + callBack.getMsg());
                    break;
                case "userIdQuery":
                    ((WorkshopView) view).userIdQueryResultFail(callBack.getMsg());
                    break;
            }
        }
    }

    @Override
    public void requestError(Throwable throwable, String nameFlag) {
        // The error is reported first and progress is dismissed after, for every tag,
        // getOrderVinByUserId included, though that tag has no case of its own.
        switch (nameFlag) {
            case "getOrderHistory":
                view.loadDataError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "userIdQuery":
                ((WorkshopView) view).userIdQueryResultFail("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
        }
        view.disimissProgress();
    }

    /**
     * 请求接口
     */

    public void getOrderHistory(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.getOrderHistory(JLRApplication.getToken(), requestBean.getParam()), this, "getOrderHistory", flag);
    }

    public void userIdQuery(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.userIdQuery(JLRApplication.getToken(), requestBean.getParam()), this, "userIdQuery", flag);
    }

    public void getOrderVinByUserId(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.getOrderVinByUserId(JLRApplication.getToken(), requestBean.getParam()), this, "getOrderVinByUserId", flag);
    }

}
