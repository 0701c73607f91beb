/*
 * Drives the mobile-code login flow: requesting a verification code, logging in with it and
 * recording that the terms were accepted, with results sent to LoginView. requestSuccess splits
 * replies into four code cases. Code 1 is success and code 400 has handlers for two of the
 * requests. Code 4 asks the view to show an image verification code whatever the request name, and
 * any other code goes to the generic error.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.User;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.LoginView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 登录逻辑
 **/
public class LoginPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public LoginPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String requestName) {
        if (1 == callBack.getCode()) {
            switch (requestName) {
                //发送验证码
                case "sendVerifyCode":
                    ((LoginView) view).loadDataSuccess((String) callBack.getObj());
                    break;
                //登录
                case "loginByMobileCode":
                    ((LoginView) view).loginResult((User) callBack.getObj());
                    break;
                case "updateUserTermsVersionById":
                    ((LoginView) view).updateUserTermsVersionByIdResult((String) callBack.getObj());
                    break;
            }
        }else if (400 == callBack.getCode()){
            // With code 400 only the terms update and login have handlers, so a 400 reply to
            // sendVerifyCode reaches no view callback.
            switch (requestName) {
                case "updateUserTermsVersionById":
                    ((LoginView) view).updateUserTermsVersionByIdErrorResult(callBack.getMsg() + "");
                    break;
                // For login, a 400 reply carries a String in obj, and that object is passed on
                // instead of the message.
                case "loginByMobileCode":
                    ((LoginView) view).login400Result((String) callBack.getObj());
                    break;
            }
        } else if (4 == callBack.getCode()) {
            ((LoginView) view).showImageVerifyCode();
        } else {
            // Any code other than 1, 400 or 4 lands here whatever the request name; appending ""
            // turns a null message into "null".
            view.loadDataError(callBack.getMsg() + "");
        }
    }

    //获取验证码的逻辑
    public void sendVerifyCode(RequestBean requestBean, boolean isShowLoad) {
        // Sending the verification code uses only the request parameters plus a fixed string
        // argument, with no session token.
        modelImpl.getDataFromHttp(serviceApi.abc(requestBean.getParam(),"YOUR_API_KEY"), this, "sendVerifyCode", isShowLoad);
    }

    //登录
    public void loginByMobileCode(RequestBean requestBean, boolean isShowLoad) {
        // Login sends only the request parameters, with no token.
        modelImpl.getDataFromHttp(serviceApi.loginByMobileCode(requestBean.getParam()), this, "loginByMobileCode", isShowLoad);
    }
    // 同意协议
    public void updateUserTermsVersionById(RequestBean requestBean, boolean isShowLoad) {
        // The terms update is the only call in this presenter that sends the JLRApplication token.
        modelImpl.getDataFromHttp(serviceApi.updateUserTermsVersionById(JLRApplication.getToken(),requestBean.getParam()), this, "updateUserTermsVersionById", isShowLoad);
    }


}
