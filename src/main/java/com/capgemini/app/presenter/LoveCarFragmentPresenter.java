/*
 * Serves the home page car card. It loads the user's car details, the service phone, whether to
 * show the original mileage page and a real-name verification link, and it sets the default car.
 * Replies go to LoveCarFragmentView. requestSuccess here never reads the response code: whatever
 * obj holds is cast and handed to the view. Only requests that go through requestError report
 * errors, and only two request names have handlers there.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CarAdminRightPhoneBean;
import com.capgemini.app.bean.UserInfoBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.LoveCarFragmentView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 首页我的爱车
 */
public class LoveCarFragmentPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public LoveCarFragmentPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String requestName) {
        // Dispatch depends only on the request name; names with no case, such as
        // "setDeafultUserCar", produce no callback.
        switch (requestName) {
            //查询车辆信息
            case "personalDetailsList":
                ((LoveCarFragmentView) view).personalDetailsListResult((UserInfoBean) callBack.getObj());
                break;
            //查询服务电话
            case "queryServicePhone":
                ((LoveCarFragmentView) view).queryServicePhoneResult((CarAdminRightPhoneBean) callBack.getObj());
                break;
            //检测是够需要进入原创里程页
            case "checkShowOrginal":
                ((LoveCarFragmentView) view).checkShowOrginalResult((String) callBack.getObj());
                break;
            //获取认证链接
            case "getRealNameVerUrl":
                ((LoveCarFragmentView) view).getRealNameVerUrlResult((String) callBack.getObj());
                break;
        }
    }

    @Override
    public void requestError(Throwable throwable, String requestName) {
        // Only the car details and original-page checks report errors, and the view receives the
        // request name rather than the throwable.
        switch (requestName) {
            //查询车辆信息
            case "personalDetailsList":
                ((LoveCarFragmentView) view).personalDetailslListError(requestName);
                break;
            //检测是够需要进入原创里程页
            case "checkShowOrginal":
                ((LoveCarFragmentView) view).checkShowOrginalResultError(requestName);
                break;
        }
    }

    //检测是够需要进入原创里程页
    public void checkShowOrginal(RequestBean requestBean, boolean isShowLoad) {
        // This call sends a JSON content-type string in place of the token.
        modelImpl.getDataFromHttp(serviceApi.checkShowOrginal("application/json", requestBean.getParam()), this, "checkShowOrginal", isShowLoad);
    }

    //查询服务电话
    public void queryServicePhone(RequestBean requestBean, boolean isShowLoad) {
        modelImpl.getDataFromHttp(serviceApi.queryServicePhone(JLRApplication.getToken(), requestBean.getParam()), this, "queryServicePhone", isShowLoad);
    }

    //查询车辆信息
    public void personalList(RequestBean requestBean, boolean isShowLoad) {
        // The method is named personalList but registers its reply as "personalDetailsList", which
        // is the label that requestSuccess and requestError match.
        modelImpl.getDataFromHttp(serviceApi.personalList(JLRApplication.getToken(), requestBean.getParam()), this, "personalDetailsList", isShowLoad);
    }

    //更换默认爱车
    public void setDeafultUserCar(RequestBean requestBean, boolean isShowLoad) {
        // The reply name has no case in either handler, so the view gets no result from this
        // request.
        modelImpl.getDataFromHttp(serviceApi.setDeafultUserCar(JLRApplication.getToken(), requestBean.getParam()), this, "setDeafultUserCar", isShowLoad);
    }

    //获取链接
    public void getRealNameVerUrl(RequestBean requestBean, boolean isShowLoad) {
        // The verification link comes back as a String in obj and goes to getRealNameVerUrlResult.
        modelImpl.getDataFromHttp(serviceApi.getRealNameVerUrl(JLRApplication.getToken(), requestBean.getParam()), this, "getRealNameVerUrl", isShowLoad);
    }
}
