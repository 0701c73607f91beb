/*
 * Loads the user's membership data and hands it to MemberScoreView. getUserMember sends the token
 * and request parameters through the shared model under the name "getUserMember". requestSuccess
 * matches that name and casts obj to MemberScoreBean.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.MemberScoreBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.MemberScoreView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 会员积分
 */
public class MemberScorePresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public MemberScorePresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String requestName) {
        // Any code other than 1 goes to the generic error; appending "" makes a null message the
        // text "null".
        if (1 == callBack.getCode()) {
            switch (requestName) {
                //获取会员信息
                case "getUserMember":
                    ((MemberScoreView) view).loadDataSuccess((MemberScoreBean) callBack.getObj());
                    break;
            }
        } else {
            view.loadDataError(callBack.getMsg() + "");
        }
    }

    //获取会员信息
    public void getUserMember(RequestBean requestBean, boolean isShowLoad) {
        // The name string must stay equal to the case label above, or a successful reply reaches
        // no view callback.
        modelImpl.getDataFromHttp(serviceApi.getUserMember(JLRApplication.getToken(), requestBean.getParam()), this, "getUserMember", isShowLoad);
    }

}
