/*
 * Drives a comment list screen: it fetches comments, replies, deletes, likes and unlikes comments,
 * checks club membership and requests share codes. Each reply is routed to a CommentListView using
 * the tag given to getDataFromHttp. requestSuccess splits on the response code, and requestError
 * handles exceptions thrown during the request. Liking, unliking and sharing are reported to the
 * view only on success. Their server rejections and thrown errors match no case and are not passed
 * on.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CommentListBean;
import com.capgemini.app.bean.ShareCode;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.model.UploadFileModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.CommentListView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 评论
 */
public class CommentListPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;
    UploadFileModelImpl uploadFileModel;

    public CommentListPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
        uploadFileModel = new UploadFileModelImpl();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String tag) {
        // Only code 1 counts as success.
        if (1 == callBack.getCode()) {
            switch (tag) {

                case "queryCommentList":
                    ((CommentListView) view).loadDataSuccess((CommentListBean) callBack.getObj());
                    break;

                // For replies, deletes and likes the view receives the tag string itself rather
                // than response data, so it learns only which action succeeded.
                case "replyComment":
                    ((CommentListView) view).replyCommentResult(tag);
                    break;

                case "validateJoinClub":
                    ((CommentListView) view).validateJoinClub((String) callBack.getObj());
                    break;

                case "delCommentDetail":
                    ((CommentListView) view).delCommentResult(tag);
                    break;

                case "topicPraisedetail":
                    ((CommentListView) view).giveResult(tag);
                    break;

                case "topicPraisedetailCancle":
                    ((CommentListView) view).cancleGiveResult(tag);
                    break;

                // The share reply is cast to ShareCode before it is handed to the view.
                case "topicShare":
                    //推荐
                    ((CommentListView) view).topicShareResult((ShareCode) callBack.getObj());
                    break;

            }
        } else {
            // Failure cases cover only the list, reply, membership and delete tags.
            switch (tag) {
                case "queryCommentList":
                    ((CommentListView) view).loadDataError("" + callBack.getMsg());
                    break;

                case "replyComment":
                    ((CommentListView) view).replyCommenError("" + callBack.getMsg());
                    break;

                case "validateJoinClub":
                    ((CommentListView) view).validateJoinClubError("" + callBack.getMsg());
                    break;

                case "delCommentDetail":
                    ((CommentListView) view).delCommenError("" + callBack.getMsg());
                    break;
            }
        }
    }

    @Override
    public void requestError(Throwable t, String tag) {
        // No super.requestError call is made here, so for tags missing below a thrown error
        // reaches no view method from this presenter.
        switch (tag) {

            // Thrown errors go to the same view methods as server rejections. The text comes from
            // ExceptionUtil.getExceptionMsg rather than a server message, and without the ""
            // prefix.
            case "queryCommentList":
                ((CommentListView) view).loadDataError(ExceptionUtil.getExceptionMsg(t));
                break;

            case "replyComment":
                ((CommentListView) view).replyCommenError(ExceptionUtil.getExceptionMsg(t));
                break;

            case "validateJoinClub":
                ((CommentListView) view).validateJoinClubError(ExceptionUtil.getExceptionMsg(t));
                break;

            case "delCommentDetail":
                ((CommentListView) view).delCommenError(ExceptionUtil.getExceptionMsg(t));
                break;
        }
    }

    /**
     * 获取列表
     */
    public void queryCommentList(RequestBean requestBean, boolean disDialog) {
        // The token is read from JLRApplication when the call is built.
        modelImpl.getDataFromHttp(serviceApi.queryCommentList(JLRApplication.getToken(), requestBean.getParam()), this, "queryCommentList", disDialog);
    }

    /**
     * 验证是否加入俱乐部
     */
    public void validateJoinClub(RequestBean requestBean, boolean disDialog) {
        // No token is sent for the membership check, only the parameters.
        modelImpl.getDataFromHttp(serviceApi.validateJoinClub(requestBean.getParam()), this, "validateJoinClub", disDialog);
    }

    /**
     * 评论回复
     */
    public void replyComment(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.replyComment(JLRApplication.getToken(), requestBean.getParam()), this, "replyComment", disDialog);
    }

    /**
     * 删除评论
     */
    public void delCommentDetail(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.delCommentDetail(JLRApplication.getToken(), requestBean.getParam()), this, "delCommentDetail", disDialog);
    }

    /**
     * 取消点赞评论
     */
    public void topicPraisedetailCancle(RequestBean requestBean, boolean disDialog) {
        // Unliking has its own tag, distinct from topicPraisedetail; on success the two select
        // cancleGiveResult and giveResult respectively.
        modelImpl.getDataFromHttp(serviceApi.topicPraisedetailCancle(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraisedetailCancle", disDialog);
    }

    /**
     * 点赞评论
     */
    public void topicPraisedetail(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.topicPraisedetail(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraisedetail", disDialog);
    }

    /**
     * 分享
     */
    public void topicShare(RequestBean requestBean, boolean disDialog) {
        // Success hands a ShareCode to topicShareResult; failures of either kind are not reported.
        modelImpl.getDataFromHttp(serviceApi.topicShare(JLRApplication.getToken(), requestBean.getParam()), this, "topicShare", disDialog);
    }
}
