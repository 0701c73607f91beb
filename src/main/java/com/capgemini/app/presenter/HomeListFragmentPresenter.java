/*
 * Presenter for a home list screen. Each public request method builds a call from ServiceApi using
 * the RequestBean params and hands it to the inherited modelImpl, along with this presenter and a
 * string tag. Replies return through requestSuccess or requestError, where the same tag picks
 * which HomeListFragmentView callback gets the decoded object or the error text. The tag strings
 * are the only link between a request and its callback, so a method and its switch cases must be
 * renamed together.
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
import com.capgemini.app.view.HomeListFragmentView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class HomeListFragmentPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    /**
     * The view is accepted as an IBaseView, but every callback except loadDataError casts it to
     * HomeListFragmentView. Passing any other view type therefore fails with a ClassCastException
     * on the first response, not here.
     */
    public HomeListFragmentPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String tag) {

        // Only a code of exactly 1 counts as success; that branch delivers getObj() cast to the
        // type each callback expects. Any other code, for example 0 or -1, goes to the error
        // switch with the server message. A tag that neither switch lists is silently ignored.
        if(1==callBack.getCode()){
            switch (tag) {
                case "topicPraiseCreate":
                    ((HomeListFragmentView) view).topicPraiseResult((TopicPraiseBean) callBack.getObj());
                    break;

                case "topicPraiseCancel":
                    ((HomeListFragmentView) view).topicPraiseCancelResult((BaseBean) callBack.getObj());
                    break;
                case "getNewActivityList":
                    ((HomeListFragmentView) view).loadDataSuccess((ClubListBean) callBack.getObj());
                    break;
                case "mainTopicInfo":
                    ((HomeListFragmentView) view).mainTopicInfoResult((TopInfoBean) callBack.getObj());
                    break;
                case "focusOrCancel":
                    ((HomeListFragmentView) view).followResult((SocialFollowResultBean) callBack.getObj());
                    break;
                case "searchTopicByStatus":
                    ((HomeListFragmentView) view).searchTopicByStatusResult((ClubListBean) callBack.getObj());
                    break;
                case "listAvailableCarClub":
                    ((HomeListFragmentView) view).listAvailableCarClubResult((List) callBack.getObj());
                    break;
            }
        }else{
            switch (tag) {
                case "topicPraiseCreate":
                    ((HomeListFragmentView) view).topicPraiseError(""+callBack.getMsg());
                    break;
                case "topicPraiseCancel":
                    ((HomeListFragmentView) view).topicPraiseCancelbError(""+callBack.getMsg());
                    break;
                case "getNewActivityList":
                    // This failure goes to loadDataError on the base view interface, pairing with
                    // loadDataSuccess on the success side, rather than to a list-specific error
                    // method.
                    view.loadDataError(""+callBack.getMsg());
                    break;
                case "mainTopicInfo":
                    ((HomeListFragmentView) view).mainTopicInfoError(""+callBack.getMsg());
                    break;
                case "focusOrCancel":
                    ((HomeListFragmentView) view).followError(""+callBack.getMsg());
                    break;
                case "searchTopicByStatus":
                    ((HomeListFragmentView) view).searchTopicByStatusError(""+callBack.getMsg());
                    break;
                case "listAvailableCarClub":
                    ((HomeListFragmentView) view).listAvailableCarClubError(""+callBack.getMsg());
                    break;
            }
        }
    }
    @Override
    public void requestError(Throwable throwable, String tag) {
        // The base handling runs first for every tag. Only focusOrCancel also gets a
        // follow-specific error, whose text ExceptionUtil builds from the throwable.
        super.requestError(throwable, tag);
        switch (tag) {
            case "focusOrCancel":
                ((HomeListFragmentView) view).followError(""+ ExceptionUtil.getExceptionMsg(throwable));
                break;
        }
    }
    /**
     * 获取所有的活动
     * @param isShow
     */
    public void getNewActivityList(RequestBean requestBean, boolean isShow){
        // isShow is passed unchanged to getDataFromHttp, which decides its effect; the token from
        // JLRApplication goes first and the params second.
        modelImpl.getDataFromHttp(serviceApi.getNewActivityList(JLRApplication.getToken(),requestBean.getParam())
                ,this, "getNewActivityList",isShow);
    }

    public void searchTopicByStatus(RequestBean requestBean, boolean isShow){
        modelImpl.getDataFromHttp(serviceApi.searchTopicByStatus(JLRApplication.getToken(),requestBean.getParam())
                ,this, "searchTopicByStatus",isShow);
    }
    //查询全部的车友会
    public void listAvailableCarClub(RequestBean requestBean, boolean isShow){
        // Unlike the other requests in this presenter, this one sends only the params, with no
        // token from JLRApplication.
        modelImpl.getDataFromHttp(serviceApi.listAvailableCarClub(requestBean.getParam())
                ,this, "listAvailableCarClub",isShow);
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
