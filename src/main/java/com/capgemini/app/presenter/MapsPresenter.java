/*
 * Fetches the dealer list and stars or unstars a dealer, returning results to MapsView. Both
 * requests send the JLRApplication token with the request parameters and are matched back by name
 * in requestSuccess.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.MapsView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 获取经销商列表
 */
public class MapsPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public MapsPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String requestName) {
        // A code other than 1 from either request goes to the single generic error callback, so
        // the view cannot tell which request failed.
        if (1 == callBack.getCode()) {
            switch (requestName) {
                //获取经销商列表
                case "dealerChoice":
                    ((MapsView) view).loadDataSuccess((MapListBean) callBack.getObj());
                    break;
                //经销商收藏/取消
                case "setDealerStar":
                    ((MapsView) view).setDealerStarResult((String) callBack.getObj());
                    break;
            }
        } else {
            // Appending "" turns a null message into the text "null".
            view.loadDataError(callBack.getMsg() + "");
        }
    }

    //获取经销商列表
    public void dealerChoice(RequestBean requestBean, boolean isShowLoad) {
        modelImpl.getDataFromHttp(serviceApi.dealerChoice(JLRApplication.getToken(), requestBean.getParam()), this, "dealerChoice", isShowLoad);
    }

    //经销商收藏/取消
    public void setDealerStar(RequestBean requestBean, boolean isShowLoad) {
        // One request serves both starring and unstarring; its String result goes to
        // setDealerStarResult.
        modelImpl.getDataFromHttp(serviceApi.setDealerStar(JLRApplication.getToken(), requestBean.getParam()), this, "setDealerStar", isShowLoad);
    }


}
