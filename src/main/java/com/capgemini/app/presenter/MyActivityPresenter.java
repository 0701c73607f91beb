/*
 * Lists topics by status, likes and unlikes a topic, and loads a topic's details, reporting to
 * MyActivityView. Each request method sends the token and request parameters through the shared
 * model under its own name. requestSuccess matches that name in two switches. On code 1 it casts
 * obj to that request's bean type. On any other code it passes the message to a request-specific
 * error callback, except for the list, which uses the generic loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.MyActivityView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 获取活动
 */
public class MyActivityPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public MyActivityPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String requestName) {
        if (1 == callBack.getCode()) {
            // Each name maps to a different bean type, so a new request needs both a case here and
            // one in the failure switch below.
            switch (requestName) {
                //获取活动列表
                case "searchTopicByStatus":
                    ((MyActivityView) view).loadDataSuccess((ClubListBean) callBack.getObj());
                    break;
                //点赞
                case "topicPraiseCreate":
                    ((MyActivityView) view).topicPraiseResult((TopicPraiseBean) callBack.getObj());
                    break;
                //取消点赞
                case "topicPraiseCancel":
                    ((MyActivityView) view).topicPraiseCancelResult((BaseBean) callBack.getObj());
                    break;
                //获取话题信息
                case "mainTopicInfo":
                    ((MyActivityView) view).mainTopicInfoResult((TopInfoBean) callBack.getObj());
                    break;
            }
        } else {
            // Every failure callback receives msg + "", so a null message arrives as "null".
            switch (requestName) {
                //获取活动列表
                case "searchTopicByStatus":
                    view.loadDataError(callBack.getMsg() + "");
                    break;
                //点赞
                case "topicPraiseCreate":
                    ((MyActivityView) view).topicPraiseError(callBack.getMsg() + "");
                    break;
                //取消点赞
                case "topicPraiseCancel":
                    ((MyActivityView) view).topicPraiseCancelbError(callBack.getMsg() + "");
                    break;
                //获取话题信息
                case "mainTopicInfo":
                    ((MyActivityView) view).mainTopicInfoError(callBack.getMsg() + "");
                    break;

            }
        }
    }

    //获取活动列表
    public void searchTopicByStatus(RequestBean requestBean, boolean isShowLoad) {
        modelImpl.getDataFromHttp(serviceApi.searchTopicByStatus(JLRApplication.getToken(), requestBean.getParam()), this, "searchTopicByStatus", isShowLoad);
    }

    //点赞
    public void topicPraiseCreate(RequestBean requestBean, boolean isShowLoad) {
        // Like and unlike are separate requests with separate callbacks: a like returns a
        // TopicPraiseBean, but an unlike returns only a BaseBean.
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCreate(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraiseCreate", isShowLoad);
    }

    //取消点赞
    public void topicPraiseCancel(RequestBean requestBean, boolean isShowLoad) {
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCancel(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraiseCancel", isShowLoad);
    }

    //获取话题信息
    public void mainTopicInfo(RequestBean requestBean, boolean isShowLoad) {
        // Topic details come back as a TopInfoBean through mainTopicInfoResult, or as the message
        // through mainTopicInfoError.
        modelImpl.getDataFromHttp(serviceApi.mainTopicInfo(JLRApplication.getToken(), requestBean.getParam()), this, "mainTopicInfo", isShowLoad);
    }
}
