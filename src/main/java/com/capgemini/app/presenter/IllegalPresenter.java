/*
 * Presenter for violation lookups. It sends three token-carrying queries (violation search,
 * bound-car history list and city-code lookup) through ServiceApi and the inherited modelImpl.
 * requestSuccess routes each reply by its tag to IllegalView: a code of 1 passes the typed bean,
 * and any other code passes the message text.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.BindCarBean;
import com.capgemini.app.bean.CityCodeBean;
import com.capgemini.app.bean.ViolationBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.IllegalView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class IllegalPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    /**
     * The view must implement IllegalView, because most callbacks cast it to that type, and the
     * inherited modelImpl must be set here before any request method runs.
     */
    public IllegalPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    /**
     * 请求成功
     * @param responseData
     */
    @Override
    public void requestSuccess(ResponseData responseData, String tag) {
        // Only code 1 counts as success. For example, a reply with code 0 tagged seachCityCode
        // calls seachCityCodeError, with a null message arriving as "null".
        if(1==responseData.getCode()){
            switch (tag){
                case "seachViolation":
                    ((IllegalView)view).seachViolationResult((ViolationBean) responseData.getObj());
                    break;
                case "getBindingCarViolationSearchHistoryList":
                    ((IllegalView)view).loadDataSuccess((BindCarBean) responseData.getObj());
                    break;
                case "seachCityCode": // 城市
                    ((IllegalView)view).seachCityCodeResult((CityCodeBean) responseData.getObj());
                    break;
            }
        }else{
            switch (tag){
                case "seachViolation":
                    ((IllegalView)view).seachViolationError(""+responseData.getMsg());
                    break;
                case "getBindingCarViolationSearchHistoryList":
                    // The history-list failure uses the base view's loadDataError, matching the
                    // loadDataSuccess call used on success.
                    view.loadDataError(""+responseData.getMsg());
                    break;
                case "seachCityCode": // 城市
                    ((IllegalView)view).seachCityCodeError(""+responseData.getMsg());
                    break;

            }
        }

    }

    /**
     * 查询绑定的车辆列表
     * @param requestBean
     * @param isShow
     */
    public void getBindingCarViolationSearchHistoryList(RequestBean requestBean, boolean isShow){
        // Each request passes the token first and the params second; its tag must equal the case
        // text in requestSuccess for the reply to reach the view.
        modelImpl.getDataFromHttp(serviceApi.getBindingCarViolationSearchHistoryList(JLRApplication.getToken(),requestBean.getParam())
                ,this, "getBindingCarViolationSearchHistoryList",isShow);
    }

    /**
     * 请求违章记录
     * @param requestBean
     * @param isShow
     */
    public void seachViolation(RequestBean requestBean, boolean isShow){
        modelImpl.getDataFromHttp(serviceApi.seachViolation(JLRApplication.getToken(),requestBean.getParam())
                ,this, "seachViolation",isShow);
    }

    /**
     * 获取城市code
     * @param requestBean
     * @param isShow
     */
    public void seachCityCode(RequestBean requestBean, boolean isShow){
        modelImpl.getDataFromHttp(serviceApi.seachCityCode(JLRApplication.getToken(),requestBean.getParam())
                ,this, "seachCityCode",isShow);
    }


}
