/*
 * Fetches the user's payment list and passes it to a MyPayView as a raw List. myPaymentList sends
 * the "myPaymentList" flag and requestSuccess matches that flag, while any code other than 1
 * reports the server message through loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.MyPayView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class MyPayPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;
    public MyPayPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // With code 1 but an unmatched flag, nothing is delivered to the view.
        if (1 == callBack.getCode()) {
            switch (flag) {
                case "myPaymentList":
                    ((MyPayView) view).loadDataSuccess((List) callBack.getObj());
                    break;
            }
        } else {
            view.loadDataError("" + callBack.getMsg());
        }
    }
    /**
     * The token is read from JLRApplication on each call, so a token that changed between calls is
     * the one sent.
     */
    public void myPaymentList(RequestBean requestBean,boolean isShow){
        modelImpl.getDataFromHttp(serviceApi.myPaymentList(JLRApplication.getToken(),requestBean.getParam()), this, "myPaymentList",isShow);
    }
}
