/*
 * Runs the used-car entry form. dealerChoice loads dealers and saveUsedCar submits the car, both
 * with the user's token. requestSuccess routes results to the UsedCarMakeView by tag, and any
 * non-1 code goes to loadDataError whatever the tag.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.UsedCarMakeView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 1.选择经销商
 * dealerChoice
 * 2.保存二手车车源
 * saveUsedCar
 */
public class UsedCarMakePresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public UsedCarMakePresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }


    @Override
    public void requestSuccess(ResponseData callBack, String nameFlag) {
        // On success, dealerChoice's obj is cast to MapListBean, while saveUsedCar passes only the
        // server message and ignores obj. A code 1 with an unknown tag makes no view call.
        if (1 == callBack.getCode()) {
            switch (nameFlag) {
                case "dealerChoice":
                    ((UsedCarMakeView) view).loadDataSuccess((MapListBean) callBack.getObj());
                    break;
                case "saveUsedCar":
                    ((UsedCarMakeView) view).saveUsedCarResult(callBack.getMsg());
                    break;
            }
        } else {
            // Failures from both requests share this call, and the "" prefix makes a null message
            // read "null".
            view.loadDataError("" + callBack.getMsg());
        }
    }

    /**
     * 请求接口
     */

    public void dealerChoice(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.dealerChoice(JLRApplication.getToken(), requestBean.getParam()), this, "dealerChoice", flag);
    }

    public void saveUsedCar(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.saveUsedCar(JLRApplication.getToken(), requestBean.getParam()), this, "saveUsedCar", flag);
    }

}
