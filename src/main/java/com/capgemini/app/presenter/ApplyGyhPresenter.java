/*
 * Sends profile, club-earnings, profile-save and club-user-save requests with the session token,
 * and routes each reply to ApplySaveView. Each request method hands a Retrofit call and a tag
 * string to modelImpl. That tag comes back as sign in requestSuccess, which picks the view
 * callback. A response code of 1 counts as success, and any other code goes to loadDataError
 * whatever the tag.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.SaveMyInfoBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.ApplySaveView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class ApplyGyhPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public ApplyGyhPresenter(IBaseView view) {
        super(view);
        // Assigned after super(view), so every request method below finds a model to send through.
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData responseData, String sign) {
        if (1 == responseData.getCode()) {
            // Only code 1 is dispatched by tag, and a tag with no case here is dropped with no
            // view call at all.
            switch (sign) {
                case "getMyInfoData":
                    ((ApplySaveView) view).getMyInfoResult((MyInfoBean) responseData.getObj());
                    break;
                case  "getJoinClubEarningsInfo":
                    ((ApplySaveView) view).clubEarningsInfoResult((List) responseData.getObj());
                    break;
                case "saveMyInfo":
                    ((ApplySaveView) view).saveMyInfoResult((SaveMyInfoBean) responseData.getObj());
                    break;
                    // saveClubUser is the one result delivered through the generic
                    // loadDataSuccess, with its payload cast to String.
                    case "saveClubUser":
                        ((ApplySaveView) view).loadDataSuccess((String) responseData.getObj());
                    break;
            }
        } else {
            // Concatenating with "" yields a String, so a null message reaches the view as the
            // text null.
            view.loadDataError(responseData.getMsg() + "");
        }
    }

    public void saveClubUser(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.saveClubUser(JLRApplication.getToken(), bean.getParam()), this, "saveClubUser", b);
    }

    public void getMyInfoData(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.getMyInfoData(JLRApplication.getToken(), bean.getParam()), this, "getMyInfoData", b);
    }

    public void getJoinClubEarningsInfo(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.getJoinClubEarningsInfo(JLRApplication.getToken(),bean.getParam()),this,"getJoinClubEarningsInfo",b);
    }

    public void saveMyInfo(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.saveMyInfo(JLRApplication.getToken(),bean.getParam()),this,"saveMyInfo",b);
    }
}
