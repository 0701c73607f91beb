/*
 * Loads followed-user and fan lists and toggles a follow for a FollowAndFansListView. The two list
 * requests share one success path, loadDataSuccess with a raw List, and one error path,
 * loadDataError. The follow toggle reports through followResult with a SocialFollowResultBean, or
 * through followError. Each request method sends a token-carrying call through modelImpl under its
 * own flag, and both result hooks switch on that flag.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.FollowAndFansListView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class FollowAndFansListPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public FollowAndFansListPresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData mData, String flag) {
        if (1 == mData.getCode()) {
            switch (flag) {
                // Both list flags fall through to the same callback, so the call alone does not
                // tell the view which list arrived.
                case "focusList":
                case "fansList":
                    ((FollowAndFansListView) view).loadDataSuccess((List) mData.getObj());
                    break;
                case "focusOrCancel":
                    ((FollowAndFansListView) view).followResult((SocialFollowResultBean) mData.getObj());
                    break;
            }
        } else {
            // Failures by code use getMsg(); a list failure goes to the generic error path, and a
            // follow failure goes to followError.
            switch (flag) {
                case "focusList":
                case "fansList":
                    view.loadDataError("" + mData.getMsg());
                    break;
                case "focusOrCancel":
                    ((FollowAndFansListView) view).followError("" + mData.getMsg());
                    break;
            }
        }
    }

    @Override
    public void requestError(Throwable throwable, String flag) {
        // The base handling runs first for every flag. Only a failed follow toggle also gets
        // followError here, so a failed list request is left to the base class alone.
        super.requestError(throwable, flag);
        switch (flag){
            case "focusOrCancel":
                ((FollowAndFansListView) view).followError(""+ ExceptionUtil.getExceptionMsg(throwable));//关注、取消失败
                break;
        }
    }

    public void focusList(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.focusList(JLRApplication.getToken(), mRequestBean.getParam()), this, "focusList", isShow);
    }

    public void fansList(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.fansList(JLRApplication.getToken(), mRequestBean.getParam()), this, "fansList", isShow);
    }

    /**
     * Shares its flag with the followResult and followError routing in both requestSuccess and
     * requestError.
     */
    public void focusOrCancel(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.focusOrCancel(JLRApplication.getToken(), mRequestBean.getParam()), this, "focusOrCancel", isShow);
    }
}
