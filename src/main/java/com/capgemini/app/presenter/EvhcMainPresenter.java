/*
 * Loads EVHC data and the last valuation for an EvhcMainView. searchEvhc and queryLastValuation
 * each send a token-carrying call through modelImpl. requestSuccess routes a code-1 result by
 * flag, either to loadDataSuccess as an EvhcBean or to lastValuationResult as a
 * ValuationDetailBean.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.EvhcBean;
import com.capgemini.app.bean.ValuationDetailBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.EvhcMainView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class EvhcMainPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public EvhcMainPresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData mData, String flag) {
        if (1 == mData.getCode()) {
            switch (flag) {
                case "searchEvhc":
                    ((EvhcMainView) view).loadDataSuccess((EvhcBean) mData.getObj());
                    break;
                case "queryLastValuation":
                    ((EvhcMainView) view).lastValuationResult((ValuationDetailBean) mData.getObj());
                    break;
            }

        } else {
            // Any other code, for either flag, shows getMsg() via loadDataError, so a failed
            // valuation query surfaces on the same error path as a failed search.
            view.loadDataError("" + mData.getMsg());
        }
    }


    public void searchEvhc(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.searchEvhc(JLRApplication.getToken(), mRequestBean.getParam()), this, "searchEvhc", isShow);
    }

    /**
     * Uses the same endpoint and flag as EvhcCheckPresenter but delivers the result to a different
     * view callback.
     */
    public void queryLastValuation(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.queryLastValuation(JLRApplication.getToken(), mRequestBean.getParam()), this, "queryLastValuation", isShow);
    }
}
