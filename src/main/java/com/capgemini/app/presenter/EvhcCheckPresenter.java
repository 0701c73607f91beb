/*
 * Fetches three pieces of valuation data for an EvhcCheckView: the last valuation, its pictures
 * and a filtered detail. Each request method hands modelImpl a token-carrying ServiceApi call
 * under a flag. requestSuccess maps that flag back to a view callback, casting the payload to
 * ValuationDetailBean, ImageListVo or RepairDetailBean. Every response with a code other than 1
 * goes to loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.ImageListVo;
import com.capgemini.app.bean.RepairDetailBean;
import com.capgemini.app.bean.ValuationDetailBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.EvhcCheckView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class EvhcCheckPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public EvhcCheckPresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData mData, String flag) {
        // Only code 1 reaches the switch, and a flag with no case there is dropped without any
        // callback.
        if (1 == mData.getCode()) {
            switch (flag) {
                case "queryLastValuation":
                    ((EvhcCheckView) view).loadDataSuccess((ValuationDetailBean) mData.getObj());
                    break;
                // This case matches the flag sent by fetchValuationDetail, whose method name
                // differs from the endpoint name it tags the call with.
                case "getValuationDetailFilter":
                    ((EvhcCheckView) view).fetchValuationDetailResult((RepairDetailBean) mData.getObj());
                    break;
                case "fetchValuationPic":
                    ((EvhcCheckView) view).fetchValuationPicResult((ImageListVo) mData.getObj());
                    break;
            }
        } else {
            view.loadDataError("" + mData.getMsg());
        }
    }


    public void queryLastValuation(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.queryLastValuation(JLRApplication.getToken(), mRequestBean.getParam()), this, "queryLastValuation", isShow);
    }

    public void fetchValuationPic(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.fetchValuationPic(JLRApplication.getToken(), mRequestBean.getParam()), this, "fetchValuationPic", isShow);
    }

    /**
     * Calls getValuationDetailFilter and tags it with that endpoint's name, not this method's
     * name, so requestSuccess must keep the "getValuationDetailFilter" case.
     */
    public void fetchValuationDetail(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.getValuationDetailFilter(JLRApplication.getToken(), mRequestBean.getParam()), this, "getValuationDetailFilter", isShow);
    }
}
