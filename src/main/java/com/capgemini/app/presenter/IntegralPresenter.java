/*
 * Loads a member's points and the total of expiring points and hands both to IntegralView. A
 * single call to uPoint fires two separate requests. Each reply is routed back by its own name, so
 * the view gets two independent callbacks.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.PointBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.IntegralView;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 会员积分
 */
public class IntegralPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public IntegralPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String requestName) {
        // Any code other than 1, from either request, goes to loadDataError, so the view may see
        // an error from one request and a success from the other.
        if (1 == callBack.getCode()) {
            switch (requestName) {
                //获取积分
                case "uPoint":
                    ((IntegralView) view).loadDataSuccess((PointBean) callBack.getObj());
                    break;
                case "expiringPoint":
                    ((IntegralView) view).loadExpiringPoint((String) callBack.getObj());
                    break;
            }
        } else {
            view.loadDataError(callBack.getMsg() + "");
        }
    }

    //获取积分
    public void uPoint(RequestBean requestBean, boolean isShowLoad) {
        modelImpl.getDataFromHttp(serviceApi.uPoint(JLRApplication.getToken(), requestBean.getParam()), this, "uPoint", isShowLoad);
        // This second request takes the user id from AppUtils instead of the request parameters
        // and reuses the same loading flag.
        modelImpl.getDataFromHttp(serviceApi.getTotalExpiringPoint(JLRApplication.getToken(), AppUtils.getUserId()), this, "expiringPoint", isShowLoad);
    }

}
