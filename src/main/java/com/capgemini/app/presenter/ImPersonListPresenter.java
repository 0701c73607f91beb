/*
 * Loads the members of a work group and sends the praiseForSA and atImUserMsg requests, each
 * through the shared model, then routes replies by request name to ImPersonListView. Success (code
 * 1) and failure each have their own callback per request. A failure to load the group uses the
 * generic loadDataError. The other two requests pass only the server message, on both success and
 * failure.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.ImPersonListView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class ImPersonListPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public ImPersonListPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String requestName) {
        if (1 == callBack.getCode()) {
            switch (requestName) {
                case "getTransparencyWorkGroup":
                    // The raw List is passed on unchecked, so the view decides what element type
                    // it holds.
                    List listBean = (List) callBack.getObj();
                    ((ImPersonListView) view).loadDataSuccess(listBean);
                    break;
                case "praiseForSA":
                    ((ImPersonListView) view).praiseForSAResult(callBack.getMsg());
                    break;
                case "atImUserMsg":
                    ((ImPersonListView) view).atImUserMsgResult(callBack.getMsg());
                    break;
            }
        } else {
            switch (requestName) {
                case "getTransparencyWorkGroup":
                    // Appending "" makes a null message the string "null" before it reaches the
                    // view.
                    view.loadDataError(callBack.getMsg() + "");
                    break;
                case "praiseForSA":
                    ((ImPersonListView) view).praiseForSAFail(callBack.getMsg());
                    break;
                case "atImUserMsg":
                    ((ImPersonListView) view).atImUserMsgFail(callBack.getMsg());
                    break;
            }
        }
    }

    //查询工作群成员
    public void getTransparencyWorkGroup(RequestBean requestBean, boolean isShowLoad) {
        // Every request here sends the JLRApplication token with the request parameters; the name
        // string must match the case labels in requestSuccess.
        modelImpl.getDataFromHttp(serviceApi.getTransparencyWorkGroup(JLRApplication.getToken(), requestBean.getParam()), this, "getTransparencyWorkGroup", isShowLoad);
    }

    //点赞
    public void praiseForSA(RequestBean requestBean, boolean isShowLoad) {
        // A praise reply comes back under "praiseForSA" to praiseForSAResult or praiseForSAFail.
        modelImpl.getDataFromHttp(serviceApi.praiseForSA(JLRApplication.getToken(), requestBean.getParam()), this, "praiseForSA", isShowLoad);
    }

    public void atImUserMsg(RequestBean requestBean, boolean isShowLoad) {
        // Its reply returns through the "atImUserMsg" cases, which give the view only the message.
        modelImpl.getDataFromHttp(serviceApi.atImUserMsg(JLRApplication.getToken(), requestBean.getParam()), this, "atImUserMsg", isShowLoad);
    }

}
