/*
 * Sends club-screen requests (activity list, topic praise and its cancel, main topic info, follow
 * toggle, club membership check) through CommonModelImpl and routes each reply back to the view.
 * Each request method passes a fixed string tag and this presenter to getDataFromHttp.
 * requestSuccess and requestError then switch on that tag, so the strings in the request methods
 * and in the case labels must match exactly. Every branch casts the base-class view to ClubView,
 * so a view that does not implement it fails with ClassCastException on the first reply.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.ClubView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 *  俱乐部
 */
public class ClubPresenter extends MyBasePresenterImp {

    /**
     * Retrofit service from RetrofitManager; each request method builds its call from it before
     * handing the call to modelImpl.
     */
    ServiceApi serviceApi;

    public ClubPresenter(IBaseView baseView) {
        super(baseView);
        // modelImpl is inherited and assigned here; every request method dereferences it.
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String tag) {
        // Only a code of exactly 1 counts as success; any other value goes to the failure switch
        // with the server message.
        if (1 == callBack.getCode()) {
            switch (tag) {

                // Each cast of getObj() assumes the reply for this tag was parsed into that bean
                // type; any other type throws ClassCastException here.
                case "getNewActivityList":
                    ((ClubView) view).getActivityListResult((ClubListBean) callBack.getObj());
                    break;

                case "topicPraiseCreate":
                    ((ClubView) view).topicPraiseResult((TopicPraiseBean) callBack.getObj());
                    break;

                case "topicPraiseCancel":
                    ((ClubView) view).topicPraiseCancelResult((BaseBean) callBack.getObj());
                    break;

                case "mainTopicInfo":
                    ((ClubView) view).mainTopicInfoResult((TopInfoBean) callBack.getObj());
                    break;

                case "focusOrCancel":
                    ((ClubView) view).followResult((SocialFollowResultBean) callBack.getObj());
                    break;

                // The membership check yields a plain String, which is passed as-is to
                // loadDataSuccess.
                case "validateJoinClub":
                    ((ClubView) view).loadDataSuccess((String) callBack.getObj());
                    break;

            }
        } else {
            // getNewActivityList has no case here, so a rejected activity-list request reaches no
            // ClubView method from this presenter.
            switch (tag) {

                // Prefixing with "" turns a null message into the text "null" rather than passing
                // null to the view.
                case "topicPraiseCreate":
                    ((ClubView) view).topicPraiseError("" + callBack.getMsg());
                    break;

                case "topicPraiseCancel":
                    ((ClubView) view).topicPraiseCancelbError("" + callBack.getMsg());
                    break;

                case "mainTopicInfo":
                    ((ClubView) view).mainTopicInfoError("" + callBack.getMsg());
                    break;

                case "focusOrCancel":
                    ((ClubView) view).followError("" + callBack.getMsg());
                    break;

                // Unlike the other failures, the raw message (possibly null) and the numeric code
                // are both passed to the view.
                case "validateJoinClub":
                    ((ClubView) view).joinClubError(callBack.getMsg(), callBack.getCode());
                    break;
            }
        }
    }

    @Override
    public void requestError(Throwable t, String tag) {
        // The base handling runs first for every tag; only focusOrCancel also reaches the view,
        // through the same followError used for server-side rejections.
        super.requestError(t, tag);
        switch (tag) {
            case "focusOrCancel":
                ((ClubView) view).followError("" + ExceptionUtil.getExceptionMsg(t));
                break;
        }
    }

    /**
     * 验证是否加入俱乐部
     */
    public void getValidateJoinClub(RequestBean requestBean, boolean disDialog) {
        // Unlike the other requests here, this call carries no token, only the request parameters.
        modelImpl.getDataFromHttp(serviceApi.validateJoinClub(requestBean.getParam()), this, "validateJoinClub", disDialog);
    }

    /**
     * 获取活动列表
     */
    public void getNewActivityList(RequestBean requestBean, boolean disDialog) {
        // The token is read from JLRApplication when the call is built, so each request uses
        // whatever token is current at that moment.
        modelImpl.getDataFromHttp(serviceApi.getNewActivityList(JLRApplication.getToken(), requestBean.getParam()), this, "getNewActivityList", disDialog);
    }

    /**
     * 点赞
     */
    public void topicPraiseCreate(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCreate(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraiseCreate", disDialog);
    }

    /**
     * 取消点赞
     */
    public void topicPraiseCancel(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCancel(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraiseCancel", disDialog);
    }

    /**
     * Success yields a TopInfoBean through mainTopicInfoResult; rejection goes to
     * mainTopicInfoError.
     */
    public void mainTopicInfo(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.mainTopicInfo(JLRApplication.getToken(), requestBean.getParam()), this, "mainTopicInfo", disDialog);
    }

    /**
     * One tag serves both the reply and the thrown-error path, so follow failures of either kind
     * end in followError.
     */
    public void focusOrCancel(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.focusOrCancel(JLRApplication.getToken(), requestBean.getParam()), this, "focusOrCancel", disDialog);
    }
}
