/*
 * Sends the two IM requests, login and service activation, through the shared model and turns each
 * reply into a call on ImLoginInfoView. Each request method passes the service call, this
 * presenter as the callback, a request name and the loading flag to getDataFromHttp.
 * requestSuccess later switches on that same name, so the string given in a request method must
 * equal a case label exactly, or its reply reaches no view callback.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.ImJIhuoBean;
import com.capgemini.app.bean.ImLoginInfoBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.ImLoginInfoView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class ImLoginInfoPresenter extends MyBasePresenterImp {

    /**
     * Service interface taken from RetrofitManager in the constructor; every request method builds
     * its call from it.
     */
    ServiceApi serviceApi;

    public ImLoginInfoPresenter(IBaseView baseView) {
        super(baseView);
        // modelImpl is inherited and must be set here before any request method runs, because each
        // one calls getDataFromHttp on it.
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String requestName) {
        // A code of 1 marks success; any other code, for example 0 or 400, goes to the failure
        // switch below.
        if (1 == callBack.getCode()) {
            switch (requestName) {
                case "customerUserLogin":
                    ((ImLoginInfoView) view).loadDataSuccess((ImLoginInfoBean) callBack.getObj());
                    break;
                case "activeTransparencyWork":
                    ((ImLoginInfoView) view).activeTransparencyWorkResult((ImJIhuoBean) callBack.getObj());
                    break;
            }
        } else {
            switch (requestName) {
                case "customerUserLogin":
                    // Login failures use the base view's generic error; appending "" turns a null
                    // message into the text "null" rather than passing null.
                    view.loadDataError(callBack.getMsg() + "");
                    break;
                case "activeTransparencyWork":
                    ((ImLoginInfoView) view).activeTransparencyWorkFail((BaseBean) callBack.getObj());
                    break;

            }
        }
    }



    /*IM登录*/
    public void customerUserLogin(RequestBean requestBean, boolean isShowLoad) {
        modelImpl.getDataFromHttp(serviceApi.customerUserLogin(JLRApplication.getToken(), requestBean.getParam()), this, "customerUserLogin", isShowLoad);
    }

    /*IM服务进行激活*/
    public void activeTransparencyWork(RequestBean requestBean, boolean isShowLoad) {
        // Like login, activation sends the session token from JLRApplication together with the
        // request parameters.
        modelImpl.getDataFromHttp(serviceApi.activeTransparencyWork(JLRApplication.getToken(), requestBean.getParam()), this, "activeTransparencyWork", isShowLoad);
    }

}
