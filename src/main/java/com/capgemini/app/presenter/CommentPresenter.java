/*
 * Backs a comment detail screen: it loads a comment with its replies, submits comments and
 * replies, deletes them, likes and unlikes them, checks club membership, requests share codes and
 * uploads images. Network calls go through CommonModelImpl with a string tag and this presenter as
 * callback, while image upload goes through UploadFileModelImpl. requestSuccess and requestError
 * switch on the tag and call the matching CommentView method. Request methods and case labels are
 * linked only by these strings, and queryCommentReply sends the tag getCommentId rather than its
 * own name.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CommentBean;
import com.capgemini.app.bean.ShareCode;
import com.capgemini.app.bean.TopicBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.model.UploadFileModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.CommentView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

/**
 * 话题
 */
public class CommentPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;
    /**
     * Used only by uploadImage, which hands it this presenter as the callback.
     */
    UploadFileModelImpl uploadFileModel;

    public CommentPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
        uploadFileModel = new UploadFileModelImpl();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String tag) {
        // Code 1 is success; any other value takes the message-based failure path.
        if (1 == callBack.getCode()) {
            switch (tag) {

                // getCommentId is the tag that queryCommentReply sends; its result is a
                // CommentBean.
                case "getCommentId":
                    ((CommentView) view).loadDataSuccess((CommentBean) callBack.getObj());
                    break;

                // A submitted comment comes back as a TopicBean.
                case "commenSubmit":
                    ((CommentView) view).commenSubmit((TopicBean) callBack.getObj());
                    break;

                case "replyComment":
                    ((CommentView) view).replyCommentResult(tag);
                    break;

                case "validateJoinClub":
                    ((CommentView) view).validateJoinClub((String) callBack.getObj());
                    break;

                case "delCommentDetail":
                    ((CommentView) view).delCommentResult(tag);
                    break;

                // No request method in this class sends the images tag. The cast to List<String>
                // is unchecked, so a list of another element type fails only where the view reads
                // an element.
                case "images": //多图片上传
                    ((CommentView) view).uploadImageResult((List<String>) callBack.getObj());
                    break;

                case "topicPraisedetail":
                    ((CommentView) view).giveResult(tag);
                    break;

                case "topicPraisedetailCancle":
                    ((CommentView) view).cancleGiveResult(tag);
                    break;

                case "topicShare":
                    //推荐
                    ((CommentView) view).topicShareResult((ShareCode) callBack.getObj());
                    break;

            }
        } else {
            // Likes, unlikes, share and image upload have no failure case, so their server
            // rejections reach no view method.
            switch (tag) {
                case "getCommentId":
                    ((CommentView) view).loadDataError("" + callBack.getMsg());
                    break;

                case "commenSubmit":
                    ((CommentView) view).commenError("" + callBack.getMsg());
                    break;

                case "replyComment":
                    ((CommentView) view).replyCommenError("" + callBack.getMsg());
                    break;

                case "validateJoinClub":
                    ((CommentView) view).validateJoinClubError("" + callBack.getMsg());
                    break;

                case "delCommentDetail":
                    ((CommentView) view).delCommenError("" + callBack.getMsg());
                    break;
            }
        }
    }

    @Override
    public void requestError(Throwable t, String tag) {
        // There is no super call here. Thrown errors for every tag not listed
        // below reach no view method.
        switch (tag) {

            // Thrown load errors carry ExceptionUtil's message in place of a server message.
            case "getCommentId":
                ((CommentView) view).loadDataError(ExceptionUtil.getExceptionMsg(t));
                break;

            case "commenSubmit":
                ((CommentView) view).commenError(ExceptionUtil.getExceptionMsg(t));
                break;

            case "replyComment":
                ((CommentView) view).replyCommenError(ExceptionUtil.getExceptionMsg(t));
                break;

            case "validateJoinClub":
                ((CommentView) view).validateJoinClubError(ExceptionUtil.getExceptionMsg(t));
                break;

            case "delCommentDetail":
                ((CommentView) view).delCommenError(ExceptionUtil.getExceptionMsg(t));
                break;
        }
    }

    /**
     * 获取列表
     */
    public void queryCommentReply(RequestBean requestBean, boolean disDialog) {
        // The tag getCommentId is what both dispatch methods expect; renaming it on one side alone
        // stops the reply from reaching the view.
        modelImpl.getDataFromHttp(serviceApi.queryCommentReply(JLRApplication.getToken(), requestBean.getParam()), this, "getCommentId", disDialog);
    }

    /**
     * 验证是否加入俱乐部
     */
    public void validateJoinClub(RequestBean requestBean, boolean disDialog) {
        // No token is sent for the membership check.
        modelImpl.getDataFromHttp(serviceApi.validateJoinClub(requestBean.getParam()), this, "validateJoinClub", disDialog);
    }

    /**
     * 评论提交
     */
    public void commenSubmit(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.commenSubmit(JLRApplication.getToken(), requestBean.getParam()), this, "commenSubmit", disDialog);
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
        modelImpl.getDataFromHttp(serviceApi.topicPraisedetailCancle(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraisedetailCancle", disDialog);
    }

    /**
     * 点赞评论
     */
    public void topicPraisedetail(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.topicPraisedetail(JLRApplication.getToken(), requestBean.getParam()), this, "topicPraisedetail", disDialog);
    }

    //多图片上传
    public void uploadImage(List<String> filePaths) {
        // Takes local file paths and passes the current token and this presenter to uploadImages;
        // requestSuccess has an images case expecting a List<String>.
        uploadFileModel.uploadImages(JLRApplication.getToken(), filePaths, this);
    }


    /**
     * 分享
     */
    public void topicShare(RequestBean requestBean, boolean disDialog) {
        // Success hands a ShareCode to topicShareResult; no failure case exists for this tag.
        modelImpl.getDataFromHttp(serviceApi.topicShare(JLRApplication.getToken(), requestBean.getParam()), this, "topicShare", disDialog);
    }
}
