/*
 * Drives a dealer detail screen. Five request methods each build a ServiceApi call from the app
 * token and the RequestBean's parameters, then hand it to the shared modelImpl tagged with a flag
 * string. Results come back through requestSuccess and requestError, which switch on that flag to
 * pick the DealerDetalisView callback and cast the response object to the type that callback
 * takes. searchDmsCouponActivity is the one flag whose failures go to their own error callback;
 * the rest share loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.DealerDetalisView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class DealerDetalisPresenter extends MyBasePresenterImp {
    /**
     * Built once in the constructor from RetrofitManager and used only to create the calls that
     * the request methods pass to modelImpl.
     */
    ServiceApi serviceApi;

    public DealerDetalisPresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    /**
     * Dispatches a completed response by flag. A code of 1 sends mData.getObj() to the matching
     * view callback, cast per flag, so a payload of another type throws ClassCastException. A flag
     * with no case here is ignored on success.
     */
    @Override
    public void requestSuccess(ResponseData mData, String flag) {
        if (1 == mData.getCode()) {
            switch (flag){
                case "getDealerDetail":
                    ((DealerDetalisView) view).loadDataSuccess((MapListBean.DataBean) mData.getObj());
                    break;
                case "setDealerStar":
                    ((DealerDetalisView) view).setDealerStarResult((String) mData.getObj());
                    break;
                case "getCollectDealerInfo":
                    ((DealerDetalisView) view).collectDealerInfoResult((List)mData.getObj());
                    break;
                case "removeBusinessCard":
                    ((DealerDetalisView) view).removeBusinessCardResult((String) mData.getObj());
                    break;
                case "searchDmsCouponActivity":
                    ((DealerDetalisView) view).dmsCouponListResult((List)mData.getObj());
                    break;
            }
        } else {
            // For any code other than 1, the coupon search has its payload cast to String and used
            // as the error text. Every other flag reports getMsg() through loadDataError, where
            // the empty-string prefix turns a null message into the text "null".
            switch (flag){
                case "searchDmsCouponActivity":
                    ((DealerDetalisView) view).dmsCouponListErrorResult((String) mData.getObj());
                    break;
                default:
                    view.loadDataError("" + mData.getMsg());
                    break;
            }
        }
    }

    @Override
    public void requestError(Throwable throwable, String flag) {
        // The base handling runs before the flag-specific view callback, so both take effect for
        // every failed request.
        super.requestError(throwable, flag);
        switch (flag){
            case "searchDmsCouponActivity":
                ((DealerDetalisView) view).dmsCouponListErrorResult(ExceptionUtil.getExceptionMsg(throwable));
                break;
            default:
                view.loadDataError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
        }
    }

    /**
     * The flag string must equal the case labels in requestSuccess and requestError for the result
     * to reach this view's callbacks. isShow is passed to modelImpl unchanged.
     */
    public void getDealerDetail(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.getDealerDetail(JLRApplication.getToken(),mRequestBean.getParam()), this, "getDealerDetail", isShow);
    }

    public void setDealerStar(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.setDealerStar(JLRApplication.getToken(),mRequestBean.getParam()), this, "setDealerStar", isShow);
    }

    public void getCollectDealerInfo(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.getCollectDealerInfo(JLRApplication.getToken(),mRequestBean.getParam()), this, "getCollectDealerInfo", isShow);
    }
    public void removeBusinessCard(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.removeBusinessCard(JLRApplication.getToken(),mRequestBean.getParam()), this, "removeBusinessCard", isShow);
    }

    public void searchDmsCouponActivity(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.searchDmsCouponActivity(JLRApplication.getToken(),mRequestBean.getParam()), this, "searchDmsCouponActivity", isShow);
    }


}
