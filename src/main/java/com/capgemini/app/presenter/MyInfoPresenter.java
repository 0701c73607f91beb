/*
 * Loads and saves the user's profile and uploads a profile image, then hands each outcome to a
 * MyInfoView. The two data requests go through the shared model with a flag string, and
 * requestSuccess switches on that same flag to choose the view method and the payload cast. The
 * image upload goes through a separate upload model instead. Every request sends the token read
 * from JLRApplication at the moment of the call.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.SaveMyInfoBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.model.UploadFileModelImpl;
import com.capgemini.app.view.MyInfoView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class MyInfoPresenter extends MyBasePresenterImp {
    UploadFileModelImpl uploadFileModel;
    ServiceApi serviceApi;
    public MyInfoPresenter(IBaseView view) {
        super(view);
        // modelImpl is not declared in this class, so it is the field inherited from
        // MyBasePresenterImp; it is set here before any request method can use it.
        this.modelImpl = new CommonModelImpl();
        this.uploadFileModel = new UploadFileModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // Only code 1 counts as success, and a success whose flag matches no case reaches the view
        // not at all.
        if (1 == callBack.getCode()) {
            switch (flag) {
                case "getMyInfoData":
                    ((MyInfoView) view).loadDataSuccess((MyInfoBean) callBack.getObj());
                    break;
                case "saveMyInfo":
                    ((MyInfoView) view).saveMyInfoResult((SaveMyInfoBean) callBack.getObj());
                    break;
                case "image":
                    ((MyInfoView) view).uploadImageResult((String) callBack.getObj());
                    break;
            }
        } else {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null to the view.
            view.loadDataError("" + callBack.getMsg());
        }
    }

    public void getMyInfoData(RequestBean requestBean,boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.getMyInfoData(JLRApplication.getToken(),requestBean.getParam()), this, "getMyInfoData",isShow);
    }

    public void saveMyInfo(RequestBean requestBean,boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.saveMyInfo(JLRApplication.getToken(),requestBean.getParam()), this, "saveMyInfo",isShow);
    }

    /**
     * Only the token and file path are passed, together with this presenter as the receiver of the
     * upload outcome.
     */
    public void updateImg(String path) {
        uploadFileModel.uploadImage(JLRApplication.getToken(),path ,this);
    }
}
