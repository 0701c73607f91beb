/*
 * Searches violations and manages the saved search history for a violation lookup screen. It
 * offers four requests, searching violations, reading the search history, looking up a city code
 * and deleting history, each sending a flag equal to its own name. requestSuccess routes on that
 * flag to a typed result method on OtherIllegalView when the code is 1, and to a per-flag error
 * method otherwise, so each request keeps its own success and failure path.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CityCodeBean;
import com.capgemini.app.bean.ViolationBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.OtherIllegalView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class OtherIllegalPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public OtherIllegalPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // Only code 1 is success; the history arrives as a raw List, and the other three payloads
        // as ViolationBean, CityCodeBean and BaseBean.
        if (1 == callBack.getCode()) {
            switch (flag) {
                case "seachViolation":
                    ((OtherIllegalView) view).loadDataSuccess((ViolationBean) callBack.getObj());
                    break;
                case "getViolationSearchVoHistory":
                    ((OtherIllegalView) view).getViolationSearchVoHistoryResult((List) callBack.getObj());
                    break;
                case "seachCityCode":
                    ((OtherIllegalView) view).seachCityCodeResult((CityCodeBean) callBack.getObj());
                    break;
                case "delViolationSearchVoHistory":
                    ((OtherIllegalView) view).delViolationSearchVoHistoryResult((BaseBean) callBack.getObj());

                    break;
            }
        } else {
            // A failed reply whose flag is not listed here produces no view call.
            switch (flag) {
                // seachViolation failures use the generic loadDataError, matching its success
                // through loadDataSuccess, while the other three flags have their own error
                // methods.
                case "seachViolation":
                    view.loadDataError("" + callBack.getMsg());
                    break;
                case "getViolationSearchVoHistory":
                    ((OtherIllegalView) view).getViolationSearchVoHistoryError("" + callBack.getMsg());
                    break;
                case "seachCityCode":
                    ((OtherIllegalView) view).seachCityCodeError("" + callBack.getMsg());
                    break;
                case "delViolationSearchVoHistory":
                    ((OtherIllegalView) view).delViolationSearchVoHistoryError("" + callBack.getMsg());
                    break;
            }
        }
    }

    /**
     * The token from JLRApplication is read per call and sent with requestBean's parameters.
     */
    public void seachViolation(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.seachViolation(JLRApplication.getToken(), requestBean.getParam()), this, "seachViolation", isShow);
    }

    /**
     * The reply goes to getViolationSearchVoHistoryResult as an unchecked List.
     */
    public void getViolationSearchVoHistory(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.getViolationSearchVoHistory(JLRApplication.getToken(), requestBean.getParam()), this, "getViolationSearchVoHistory", isShow);
    }

    /**
     * The reply goes to seachCityCodeResult as a CityCodeBean, and a failure to
     * seachCityCodeError.
     */
    public void seachCityCode(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.seachCityCode(JLRApplication.getToken(), requestBean.getParam()), this, "seachCityCode", isShow);
    }

    /**
     * Its BaseBean result and any error text go to the delViolationSearchVoHistory callbacks,
     * separate from those for loading the history.
     */
    public void delViolationSearchVoHistory(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.delViolationSearchVoHistory(JLRApplication.getToken(), requestBean.getParam()), this, "delViolationSearchVoHistory", isShow);
    }
}
