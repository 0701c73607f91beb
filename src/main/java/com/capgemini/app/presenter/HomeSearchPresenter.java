/*
 * Presenter for a home search screen. It sends activity-list, praise, cancel-praise, topic-detail
 * and follow requests with the user token, then routes each reply by its string tag to
 * HomeSearchView. It handles a subset of the tags used by HomeListFragmentPresenter, with the same
 * rule: a code of 1 delivers the typed object, and any other code delivers the message text.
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
import com.capgemini.app.view.HomeSearchView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class HomeSearchPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    /**
     * The view must implement HomeSearchView, because every callback except loadDataError casts it
     * to that type; otherwise the first response throws a ClassCastException.
     */
    public HomeSearchPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String tag) {

        // Only code 1 takes the success branch, where obj is cast to the bean each callback
        // expects. A tag with no case in the matching switch is silently ignored.
        if(1==callBack.getCode()){
            switch (tag) {
                case "topicPraiseCreate":
                    ((HomeSearchView) view).topicPraiseResult((TopicPraiseBean) callBack.getObj());
                    break;

                case "topicPraiseCancel":
                    ((HomeSearchView) view).topicPraiseCancelResult((BaseBean) callBack.getObj());
                    break;
                case "getNewActivityList":
                    ((HomeSearchView) view).loadDataSuccess((ClubListBean) callBack.getObj());
                    break;
                case "mainTopicInfo":
                    ((HomeSearchView) view).mainTopicInfoResult((TopInfoBean) callBack.getObj());
                    break;
                case "focusOrCancel":
                    ((HomeSearchView) view).followResult((SocialFollowResultBean) callBack.getObj());
                    break;
            }
        }else{
            switch (tag) {
                case "topicPraiseCreate":
                    ((HomeSearchView) view).topicPraiseError(""+callBack.getMsg());
                    break;
                case "topicPraiseCancel":
                    ((HomeSearchView) view).topicPraiseCancelbError(""+callBack.getMsg());
                    break;
                case "getNewActivityList":
                    // This failure goes to the base view's loadDataError, pairing with
                    // loadDataSuccess on the success side.
                    view.loadDataError(""+callBack.getMsg());
                    break;
                case "mainTopicInfo":
                    ((HomeSearchView) view).mainTopicInfoError(""+callBack.getMsg());
                    break;
                case "focusOrCancel":
                    ((HomeSearchView) view).followError(""+callBack.getMsg());
                    break;
            }
        }
    }
    @Override
    public void requestError(Throwable throwable, String tag) {
        // The base handling runs first for every tag. Only focusOrCancel also reports through
        // followError, with text that ExceptionUtil derives from the throwable.
        super.requestError(throwable, tag);
        switch (tag) {
            case "focusOrCancel":
                ((HomeSearchView) view).followError(""+ ExceptionUtil.getExceptionMsg(throwable));
                break;
        }
    }
    /**
     * 获取所有的活动
     * @param isShow
     */
    public void getNewActivityList(RequestBean requestBean, boolean isShow){
        // The tag string passed here must match a case in requestSuccess exactly, or the reply
        // reaches no view callback.
        modelImpl.getDataFromHttp(serviceApi.getNewActivityList(JLRApplication.getToken(),requestBean.getParam())
                ,this, "getNewActivityList",isShow);
    }

    //活动点赞
    public void topicPraiseCreate(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCreate(JLRApplication.getToken(),requestBean.getParam())
                ,this, "topicPraiseCreate",isShow);
    }
    //取消点赞
    public void topicPraiseCancel(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCancel(JLRApplication.getToken(),requestBean.getParam())
                ,this, "topicPraiseCancel",isShow);
    }
    //活动详情
    public void mainTopicInfo(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.mainTopicInfo(JLRApplication.getToken(),requestBean.getParam())
                ,this, "mainTopicInfo",isShow);
    }
    //关注和取消关注
    public void focusOrCancel(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.focusOrCancel(JLRApplication.getToken(),requestBean.getParam())
                ,this, "focusOrCancel",isShow);
    }

}
