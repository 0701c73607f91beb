/*
 * Backs another user's profile page: it loads that user's topics, main topic info and follow data,
 * and creates or cancels topic praises and follows. Each request method passes a flag equal to its
 * name, and requestSuccess switches on that flag twice, once for code 1 to a typed result method
 * and once for other codes to the matching error method, so each request has its own success and
 * failure path on OtherCenterView. The praise results also receive the request parameters carried
 * on the response, and only focusOrCancel gets extra handling when a request throws.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.FollowAndFansBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.OtherCenterView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class OtherCenterPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public OtherCenterPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // Each flag's payload is cast to a fixed bean type, so a payload of the wrong type fails
        // at the cast, before the view is called.
        if (1 == callBack.getCode()) {
            switch (flag) {
                case "queryMyBbsTopicInfo":
                    ((OtherCenterView) view).getTopicByUserIdResult((ClubListBean) callBack.getObj());
                    break;
                case "topicPraiseCreate":
                    ((OtherCenterView) view).topicPraiseResult((TopicPraiseBean) callBack.getObj(), callBack.getRequestParams());

                    break;
                case "topicPraiseCancel":
                    ((OtherCenterView) view).topicPraiseCancelResult((BaseBean) callBack.getObj(), callBack.getRequestParams());
                    break;
                case "mainTopicInfo":
                    ((OtherCenterView) view).mainTopicInfoResult((TopInfoBean) callBack.getObj());

                    break;
                case "userFocus":
                    ((OtherCenterView) view).loadDataSuccess((FollowAndFansBean) callBack.getObj());

                    break;
                case "focusOrCancel":
                    ((OtherCenterView) view).followResult((SocialFollowResultBean) callBack.getObj());

                    break;
            }
        } else {
            // The failure switch lists the same six flags as the success switch; a failed reply
            // with any other flag produces no view call.
            switch (flag) {
                case "queryMyBbsTopicInfo":
                    ((OtherCenterView) view).getTopicByUserIdError("" + callBack.getMsg());
                    break;
                case "topicPraiseCreate":
                    ((OtherCenterView) view).topicPraiseError("" + callBack.getMsg());
                    break;
                case "topicPraiseCancel":
                    ((OtherCenterView) view).topicPraiseCancelbError("" + callBack.getMsg());
                    break;
                case "mainTopicInfo":
                    ((OtherCenterView) view).mainTopicInfoError("" + callBack.getMsg());
                    break;
                case "userFocus":
                    // userFocus is the only flag here that reports failure through the generic
                    // loadDataError, just as its success goes through loadDataSuccess.
                    view.loadDataError("" + callBack.getMsg());
                    break;
                case "focusOrCancel":
                    ((OtherCenterView) view).followError("" + callBack.getMsg());
                    break;
            }
        }
    }

    @Override
    public void requestError(Throwable throwable, String flag) {
        // The base handling runs for every flag; focusOrCancel also gets followError, so its view
        // error path covers both rejected replies and thrown errors, while thrown errors on other
        // flags get no view-specific call here.
        super.requestError(throwable, flag);
        switch (flag) {
            case "focusOrCancel":
                ((OtherCenterView) view).followError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
        }
    }

    public void queryMyBbsTopicInfo(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.queryMyBbsTopicInfo(JLRApplication.getToken(), requestBean.getParam()), this, "queryMyBbsTopicInfo", isShow);
    }

    /**
     * Success goes to topicPraiseResult as a TopicPraiseBean, failure to topicPraiseError.
     */
    public void topicPraiseCreate(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCreate(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraiseCreate", isShow);
    }

    public void topicPraiseCancel(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCancel(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraiseCancel", isShow);
    }

    public void mainTopicInfo(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.mainTopicInfo(JLRApplication.getToken(), requestBean.getParam()), this, "mainTopicInfo", isShow);
    }

    /**
     * Its result goes to loadDataSuccess as a FollowAndFansBean, and its failure to loadDataError.
     */
    public void userFocus(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.userFocus(JLRApplication.getToken(), requestBean.getParam()), this, "userFocus", isShow);
    }

    /**
     * Following and unfollowing share this one flag; the method does not tell them apart and
     * forwards requestBean's parameters as given.
     */
    public void focusOrCancel(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.focusOrCancel(JLRApplication.getToken(), requestBean.getParam()), this, "focusOrCancel", isShow);
    }

}
