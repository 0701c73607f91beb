/*
 * Runs a mobile-code login and a verify-code send, then reports the results to an ExampleView.
 * Unlike the other request methods here, both calls pass only the bean's parameters and no token.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.ExampleView;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class ExamplePresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public ExamplePresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData mData, String flag) {
        // On code 1 the login payload goes to loadDataSuccess uncast, while the verify-code
        // payload is cast to String. Any other code reports getMsg() through loadDataError.
        if (1 == mData.getCode()) {
            switch (flag) {
                case "loginByMobileCode":
                    view.loadDataSuccess(mData.getObj());
                    break;
                case "sendVerifyCode":
                    ((ExampleView) view).sendVerifyCodeResult((String) mData.getObj());
                    break;
            }
        } else {
            view.loadDataError("" + mData.getMsg());
        }
    }

    public void loginByMobileCode(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.loginByMobileCode(mRequestBean.getParam()), this, "loginByMobileCode", isShow);
    }

    public void sendVerifyCode(RequestBean mRequestBean, boolean isShow) {
        // Tagged "sendVerifyCode", so its success reaches sendVerifyCodeResult.
        modelImpl.getDataFromHttp(serviceApi.sendVerifyCode(mRequestBean.getParam()), this, "sendVerifyCode", isShow);
    }

}
