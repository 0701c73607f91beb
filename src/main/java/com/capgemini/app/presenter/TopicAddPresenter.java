/*
 * Drives topic publishing. Each public method starts a request or file upload with the user's
 * token and passes this presenter as the callback. requestSuccess and requestError then send the
 * outcome to the TopicAddView according to the string tag the request carries. Plain requests go
 * through the inherited modelImpl, while image and video uploads go through a separate upload
 * model. Every branch casts view to TopicAddView, so the view given to the constructor must
 * implement it or a ClassCastException follows.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.model.UploadFileModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.TopicAddView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

/**
 * 1.发表话题
 * userPublicTopic
 */
public class TopicAddPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;
    /**
     * Upload model that receives this presenter as its callback for image and video uploads.
     */
    UploadFileModelImpl uploadFileModel;

    public TopicAddPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
        uploadFileModel = new UploadFileModelImpl();
    }


    @Override
    public void requestSuccess(ResponseData callBack, String nameFlag) {
        // Code 1 is success and dispatches by tag. Code 2 is special only for a publish, where the
        // server message is shown in a tip dialog; code 2 for any other tag falls into the failure
        // branch. On success obj is cast per tag: a List for "images" and "getClubCanPost", a
        // String for "video", "image" and "userPublicTopic".
        if (1 == callBack.getCode()) {
            switch (nameFlag) {
                case "userPublicTopic":
                    ((TopicAddView) view).userPublicTopicResult((String) callBack.getObj());
                    break;
                case "getClubCanPost":
                    ((TopicAddView) view).getClubCanPostResult((List) callBack.getObj());
                    break;
                case "images":
                    ((TopicAddView) view).uploadImageResult((List) callBack.getObj());
                    break;
                case "video":
                    ((TopicAddView) view).uploadVideoResult((String) callBack.getObj());
                    break;
                case "image":
                    ((TopicAddView) view).uploadVideoImageResult((String) callBack.getObj());
                    break;
            }
        } else if (callBack.getCode() == 2 && "userPublicTopic".equals(nameFlag)) {
            ((TopicAddView) view).userPublicTopicTipDialog(callBack.getMsg());
        } else {
            // Progress is dismissed only in this failure branch, not on success or code 2.
            // Prefixing with "" turns a null message into the text "null". An unlisted tag gets
            // only the dismissal.
            view.disimissProgress();
            switch (nameFlag) {
                case "userPublicTopic":
                    view.loadDataError("" + callBack.getMsg());
                    break;
                case "getClubCanPost":
                    ((TopicAddView) view).getClubCanPostResultFail("" + callBack.getMsg());
                    break;
                case "images":
                    view.loadDataError("" + callBack.getMsg());
                    break;
                case "image":
                    view.loadDataError("" + callBack.getMsg());
                    break;
                case "video":
                    view.loadDataError("" + callBack.getMsg());
                    break;
            }
        }

    }

    @Override
    public void requestError(Throwable throwable, String nameFlag) {
        // Thrown errors dismiss progress for every tag, then report ExceptionUtil's message.
        // Club-permission errors go to getClubCanPostResultFail instead of the generic
        // loadDataError.
        view.disimissProgress();
        switch (nameFlag) {
            case "userPublicTopic":
                view.loadDataError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "getClubCanPost":
                ((TopicAddView) view).getClubCanPostResultFail("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "images":
                view.loadDataError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "image":
                view.loadDataError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "video":
                view.loadDataError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
        }
    }

    /**
     * 请求接口
     */

    public void userPublicTopic(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.userPublicTopic(JLRApplication.getToken(), requestBean.getParam()), this, "userPublicTopic", flag);
    }

    public void getClubCanPost(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.getClubCanPost(JLRApplication.getToken(), requestBean.getParam()), this, "getClubCanPost", flag);
    }

    /**
     * Uploads several local images in one call and, unlike the HTTP requests, takes no flag
     * argument.
     */
    public void uploadImage(List<String> imgList) {
        uploadFileModel.uploadImages(JLRApplication.getToken(), imgList, this);
    }

    public void uploadVideo(String file) {
        uploadFileModel.uploadVideo(JLRApplication.getToken(), file, this);
    }

    /**
     * Single-file image upload, distinct from uploadImage's list form; the "image" case in
     * requestSuccess casts a String result for uploadVideoImageResult.
     */
    public void uploadVideoImage(String file) {
        uploadFileModel.uploadImage(JLRApplication.getToken(), file, this);
    }

}
