/*
 * Loads a club menu and club information for a HomeFragmentView. Each request method hands
 * modelImpl a ServiceApi call tagged with a flag. requestSuccess sends a code-1 payload to
 * loadDataSuccess as a TitleListBean or to getClubInfoResult as a ClubInfoBean. Other codes go to
 * loadDataError or getClubInfoError, chosen by the same flag.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.ClubInfoBean;
import com.capgemini.app.bean.TitleListBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.HomeFragmentView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * requestError is not overridden, so exceptions for either flag are handled by MyBasePresenterImp.
 */
public class HomeFragmentPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public HomeFragmentPresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData mData, String flag) {
        if (1 == mData.getCode()) {
            switch (flag) {
                case "queryClubMenu":
                    ((HomeFragmentView) view).loadDataSuccess((TitleListBean) mData.getObj());
                    break;
                case "getClubInfo":
                    ((HomeFragmentView) view).getClubInfoResult((ClubInfoBean) mData.getObj());
                    break;
            }
        } else {
            // A failed menu load uses the generic error path, while a failed club info load gets
            // its own callback with getMsg() as text.
            switch (flag) {
                case "queryClubMenu":
                    view.loadDataError("" + mData.getMsg());
                    break;
                case "getClubInfo":
                    ((HomeFragmentView) view).getClubInfoError("" + mData.getMsg());
                    break;
            }
        }
    }

    public void queryClubMenu(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.queryClubMenu(JLRApplication.getToken(), mRequestBean.getParam()), this, "queryClubMenu", isShow);
    }
    /**
     * Unlike queryClubMenu, this call sends only the request parameters, with no token from
     * JLRApplication.
     */
    public void getClubInfo(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.getClubInfo(mRequestBean.getParam()), this, "getClubInfo", isShow);
    }

}
