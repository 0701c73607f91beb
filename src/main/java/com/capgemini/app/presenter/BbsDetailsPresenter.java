/*
 * Drives a topic detail screen: topic count, club-membership check, comments and replies, sharing,
 * likes, favourites, image upload and a personal details list. Each request method sends a
 * Retrofit call with a tag to modelImpl. requestSuccess splits first on response code 1, then on
 * the tag, to call the matching ActivityDetailsView method. Failure codes and thrown errors have
 * their own tag switches, which cover fewer tags than the success switch. Image upload goes
 * through a separate UploadFileModelImpl, with this presenter passed as the callback.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.ShareCode;
import com.capgemini.app.bean.TopicBean;
import com.capgemini.app.bean.TopicNumBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.bean.UserInfoBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.model.UploadFileModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.ActivityDetailsView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class BbsDetailsPresenter extends MyBasePresenterImp {
    //生命一个接口实例
    ServiceApi serviceApi;
    /**
     * A second model, used only by uploadImage and created in the constructor next to the common
     * model.
     */
    UploadFileModelImpl uploadFileModel;


    public BbsDetailsPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
        // Created with modelImpl, so uploadImage can be called right after construction.
        uploadFileModel = new UploadFileModelImpl();
    }

    /**
     * 获取帖子数量
     *
     * @param bean
     * @param b
     */
    public void getBbsTopicCount(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.getBbsTopicCount(JLRApplication.getToken(), bean.getParam()), this, "getBbsTopicCount", b);
    }


    //判断是否是合伙人
    public void validateJoinClub(RequestBean bean, boolean b) {
        // Sent without the token, unlike the other requests in this class.
        modelImpl.getDataFromHttp(serviceApi.validateJoinClub(bean.getParam()), this, "validateJoinClub", b);
    }

    //提交评论
    public void commenSubmit(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.commenSubmit(JLRApplication.getToken(), bean.getParam()), this, "commenSubmit", b);
    }

    //回复评论
    public void replyComment(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.replyComment(JLRApplication.getToken(), bean.getParam()), this, "replyComment", b);
    }

    //帖子分享
    public void topicShare(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.topicShare(JLRApplication.getToken(), bean.getParam()), this, "topicShare", b);
    }


    //取消点赞
    public void topicPraiseCancel(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCancel(JLRApplication.getToken(), bean.getParam()), this, "topicPraiseCancel", b);
    }

    //点赞
    public void topicPraiseCreate(RequestBean bean, boolean b) {
        // Like and unlike are separate endpoints and tags, and each has its own success and error
        // callback below.
        modelImpl.getDataFromHttp(serviceApi.topicPraiseCreate(JLRApplication.getToken(), bean.getParam()), this, "topicPraiseCreate", b);
    }

    //收藏
    public void topicCollect(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.topicCollect(JLRApplication.getToken(), bean.getParam()), this, "topicCollect", b);
    }

    //取消收藏
    public void topicCollectCancel(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.topicCollectCancel(JLRApplication.getToken(), bean.getParam()), this, "topicCollectCancel", b);
    }

    public void uploadImage(List<String> paths) {
        // The paths go as given, and this presenter is passed to the upload model as its callback
        // instead of going through modelImpl.
        uploadFileModel.uploadImages(JLRApplication.getToken(), paths, this);
    }

    public void personalList(RequestBean requestBean, boolean b) {
        // The tag is "personalDetailsList", not the method name, and both switches in
        // requestSuccess use that tag.
        modelImpl.getDataFromHttp(serviceApi.personalList(JLRApplication.getToken(), requestBean.getParam()), this, "personalDetailsList", b);
    }


    @Override
    public void requestSuccess(ResponseData responseData, String sign) {
        //业务处理
        if (1 == responseData.getCode()) {
            // A tag missing from this switch, for example one added with a new request method,
            // gets no view call on success.
            switch (sign) {
                case "getBbsTopicCount":
                    ((ActivityDetailsView) view).loadDataSuccess((TopicNumBean) responseData.getObj());
                    break;
                case "validateJoinClub"://是否显示加入合伙人和成为经销商
                    ((ActivityDetailsView) view).validateJoinClub((String) responseData.getObj());
                    break;
                case "commenSubmit"://提交评论
                    ((ActivityDetailsView) view).commenSubmit((TopicBean) responseData.getObj());
                    break;
                case "replyComment": //回复评论
                    ((ActivityDetailsView) view).replyCommentResult(sign);
                    break;
                case "topicShare"://帖子 分享
                    ((ActivityDetailsView) view).topicShareResult((ShareCode) responseData.getObj());
                    break;
                case "topicPraiseCancel"://取消点赞
                    ((ActivityDetailsView) view).topicPraiseCancelResult((BaseBean) responseData.getObj());
                    break;
                case "topicPraiseCreate"://点赞
                    ((ActivityDetailsView) view).topicPraiseCreateResult((TopicPraiseBean) responseData.getObj());
                    break;
                case "topicCollect"://收藏
                    ((ActivityDetailsView) view).topicCollectResult((BaseBean) responseData.getObj());
                    break;
                case "topicCollectCancel"://取消收藏
                    ((ActivityDetailsView) view).topicCollectCancelResult((BaseBean) responseData.getObj());
                    break;
                // No getDataFromHttp call in this class passes the "images" tag, and uploadImage
                // is the only request that does not go through modelImpl.
                case "images"://图片上传
                    ((ActivityDetailsView) view).uploadImageResult((List) responseData.getObj());
                    break;
                case "personalDetailsList"://个人详情列表
                    ((ActivityDetailsView) view).personalDetailsListResult((UserInfoBean) responseData.getObj());
                    break;
            }

        } else {
            // On a non-1 code, getBbsTopicCount, topicShare and images have no case, so those
            // failures reach no view method here. Prefixing "" makes the message a String, so a
            // null message shows as the text null.
            switch (sign) {
                case "validateJoinClub"://是否显示加入合伙人和成为经销商
                    ((ActivityDetailsView) view).validateJoinClubError("" + responseData.getMsg());
                    break;
                case "commenSubmit"://提交评论
                    ((ActivityDetailsView) view).commenError("" + responseData.getMsg());
                    break;

                case "topicPraiseCreate"://点赞
                    ((ActivityDetailsView) view).topicPraiseCreateError("" + responseData.getMsg());
                    break;
                case "topicPraiseCancel"://取消点赞
                    ((ActivityDetailsView) view).topicPraiseCancelError("" + responseData.getMsg());
                    break;
                case "topicCollect"://收藏
                    ((ActivityDetailsView) view).topicCollectError("" + responseData.getMsg());
                    break;
                case "topicCollectCancel"://取消收藏
                    ((ActivityDetailsView) view).topicCollectCancelError("" + responseData.getMsg());
                    break;
                case "replyComment": //回复评论
                    ((ActivityDetailsView) view).replyCommenError("" + responseData.getMsg());
                    break;
                case "personalDetailsList"://个人详情列表
                    ((ActivityDetailsView) view).personalDetailslListError("" + responseData.getMsg());
                    break;
            }
        }
    }


    @Override
    public void requestError(Throwable t, String sign) {
        switch (sign) {
            case "validateJoinClub"://是否显示加入合伙人和成为经销商
                ((ActivityDetailsView) view).validateJoinClubError(ExceptionUtil.getExceptionMsg(t));
                break;
            case "replyComment": //回复评论
                ((ActivityDetailsView) view).replyCommenError(ExceptionUtil.getExceptionMsg(t));
                break;
        }

    }
}
