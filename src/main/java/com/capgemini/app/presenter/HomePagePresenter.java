/*
 * Presenter for the home page. Each public method sends one request through ServiceApi, carrying
 * the token from JLRApplication and the RequestBean params, and tags it so the inherited modelImpl
 * can return the outcome to requestSuccess or requestError. Those two methods switch on the tag
 * and forward either the decoded bean or an error string to the matching HomePageView callback.
 * Success means a response code of exactly 1; other codes and thrown errors each follow their own
 * switch. The set of tags handled differs between the three switches.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.ImJIhuoBean;
import com.capgemini.app.bean.ImLoginInfoBean;
import com.capgemini.app.bean.IndexBean;
import com.capgemini.app.bean.ReadMsgBean;
import com.capgemini.app.bean.ShowDialogBean;
import com.capgemini.app.bean.UserInfoBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.model.UploadFileModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.HomePageView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class HomePagePresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;
    UploadFileModelImpl uploadFileModel;

    /**
     * Sets up the inherited modelImpl that every request method uses, plus the API service. The
     * view must implement HomePageView, because every callback casts it to that type.
     */
    public HomePagePresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
        uploadFileModel = new UploadFileModelImpl();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String tag) {
        // Code 1 routes obj to the success callbacks, each cast to the bean type that callback
        // takes. An obj of a different type throws a ClassCastException at the cast.
        if (1 == callBack.getCode()) {
            switch (tag) {
                case "indexHome":
                    ((HomePageView) view).indexResult((IndexBean) callBack.getObj());
                    break;
                case "userIdQuery":
                    ((HomePageView) view).loadDataSuccess((CarBean.CarBeanBig) callBack.getObj());
                    break;
                case "getRedisUserUnReadMsg":
                    ((HomePageView) view).redisUserUnReadMsgResult((ReadMsgBean) callBack.getObj());
                    break;
                case "customerUserLogin":
                    ((HomePageView) view).ImLoginInfoBeanReuslt((ImLoginInfoBean) callBack.getObj());
                    break;
                case "personalList":
                    ((HomePageView) view).personalListResult((UserInfoBean) callBack.getObj());
                    break;
                case "getFwByAppType":
                    ((HomePageView) view).getFwByAppTypeResult((ShowDialogBean) callBack.getObj());
                    break;
                case "submitJPushRegistrationID":
                    ((HomePageView) view).submitJPushRegistrationIDResult((BaseBean) callBack.getObj());
                    break;
                case "activeTransparencyWork":
                    ((HomePageView) view).activeTransparencyWorkResult((ImJIhuoBean) callBack.getObj());
                    break;
                case "reportDeviceId":
                    ((HomePageView) view).reportDeviceInfoResult((BaseBean) callBack.getObj());
                    break;
                case "updateUserTermsVersionById":
                    ((HomePageView) view).updateUserTermsVersionByIdResult((BaseBean) callBack.getObj());
                    break;
                case "activityList":
                    ((HomePageView) view).activityListResult((List) callBack.getObj());
                    break;
            }
        } else {
            // Only the tags listed here get a callback for a non-1 code. submitJPushRegistrationID
            // has no case, so a failure code for it produces no view call.
            switch (tag) {
                case "indexHome":
                    ((HomePageView) view).indexError("" + callBack.getMsg());
                    break;
                case "userIdQuery":
                    ((HomePageView) view).loadDataError("" + callBack.getMsg());
                    break;
                case "getRedisUserUnReadMsg":
                    ((HomePageView) view).redisUserUnReadMsgError("" + callBack.getMsg());
                    break;
                // On failure this calls the ImLoginInfoBeanReuslt overload that takes the message
                // text, while success passes an ImLoginInfoBean. The view tells the two apart by
                // argument type.
                case "customerUserLogin":  //登录客服系统
                    ((HomePageView) view).ImLoginInfoBeanReuslt("" + callBack.getMsg());
                    break;
                case "personalList":
                    ((HomePageView) view).personalListError("" + callBack.getMsg());
                    break;
                case "getFwByAppType":
                    ((HomePageView) view).getFwByAppTypeError("" + callBack.getMsg());
                    break;
                case "updateUserTermsVersionById":
                    ((HomePageView) view).updateUserTermsVersionByIdErrorResult("" + callBack.getMsg());
                    break;
                case "activityList":
                    ((HomePageView) view).indexError("" + callBack.getMsg());
                    break;
                // For this tag and reportDeviceId, the failure callbacks receive getObj() cast to
                // BaseBean rather than the getMsg() text.
                case "activeTransparencyWork":
                    ((HomePageView) view).activeTransparencyWorkFail((BaseBean) callBack.getObj());
                    break;
                case "reportDeviceId":
                    ((HomePageView) view).reportDeviceInfoErrorResult((BaseBean) callBack.getObj());
                    break;

            }
        }
    }

    @Override
    public void requestError(Throwable throwable, String tag) {
        // Handles thrown failures per tag. Tags with no case here, such as
        // submitJPushRegistrationID, reportDeviceId and updateUserTermsVersionById, get no view
        // callback from this method.
        switch (tag) {
            case "indexHome":
                ((HomePageView) view).indexError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "userIdQuery":
                ((HomePageView) view).loadDataError(ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "getRedisUserUnReadMsg":
                ((HomePageView) view).redisUserUnReadMsgError(ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "customerUserLogin":   //登录客服系统
                ((HomePageView) view).ImLoginInfoBeanReuslt("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "personalList":
                ((HomePageView) view).personalListError(ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "getFwByAppType":
                ((HomePageView) view).getFwByAppTypeError(ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "activityList":
                ((HomePageView) view).indexError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "activeTransparencyWork":
                ((HomePageView) view).activeTransparencyWorkFail(null);
                break;
        }
    }

    //获取车的id
    public void userIdQuery(RequestBean requestBean, boolean isShow) {
        // Every request here passes the token first and the bean's params second; isShow goes to
        // getDataFromHttp unchanged.
        modelImpl.getDataFromHttp(serviceApi.userIdQuery(JLRApplication.getToken(), requestBean.getParam())
                , this, "userIdQuery", isShow);
    }

    //是否显示红点
    public void getRedisUserUnReadMsg(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.getRedisUserUnReadMsg(JLRApplication.getToken(), requestBean.getParam())
                , this, "getRedisUserUnReadMsg", isShow);
    }

    //获得个人信息
    public void personalList(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.personalList(JLRApplication.getToken(), requestBean.getParam())
                , this, "personalList", isShow);
    }

    //判断是否要显示app弹窗
    public void getFwByAppType(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.getFwByAppType(JLRApplication.getToken(), requestBean.getParam())
                , this, "getFwByAppType", isShow);
    }

    //上传推送id
    public void submitJPushRegistrationID(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.submitJPushRegistrationID(JLRApplication.getToken(), requestBean.getParam())
                , this, "submitJPushRegistrationID", isShow);
    }

    //上报车端信息
    public void reportDeviceInfo(RequestBean requestBean, boolean isShow) {
        // The tag here is "reportDeviceId", not the method name. Both success and failure switches
        // match on that string, so change them together with this call.
        modelImpl.getDataFromHttp(serviceApi.reportDeviceInfo(JLRApplication.getToken(), requestBean.getParam())
                , this, "reportDeviceId", isShow);
    }

    //登录客服系统
    public void customerUserLogin(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.customerUserLogin(JLRApplication.getToken(), requestBean.getParam())
                , this, "customerUserLogin", isShow);
    }

    //激活远程透明车机
    public void activeTransparencyWork(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.activeTransparencyWork(JLRApplication.getToken(), requestBean.getParam())
                , this, "activeTransparencyWork", isShow);
    }

    //首页广告
    public void indexHome(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.indexHome(JLRApplication.getToken(), requestBean.getParam())
                , this, "indexHome", isShow);
    }

    // 获取所有的活动
    public void activityList(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.activityList(JLRApplication.getToken(), requestBean.getParam())
                , this, "activityList", isShow);
    }


    //更新状态
    public void updateUserTermsVersionById(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.updateUserTermsVersionById(JLRApplication.getToken(), requestBean.getParam())
                , this, "updateUserTermsVersionById", isShow);
    }
}
