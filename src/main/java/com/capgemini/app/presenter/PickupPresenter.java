/*
 * Runs the server calls behind the pickup booking screen and hands each result to a PickupView.
 * Each public method builds a ServiceApi call, mostly with the app token and a parameter map or
 * request object. It passes that call to modelImpl.getDataFromHttp along with this presenter and a
 * string tag. requestSuccess switches on that tag, so a method's tag and its case label must stay
 * identical. Both fields are set in the constructor, and the view must be a PickupView because
 * every success branch casts to it.
 */
package com.capgemini.app.presenter;

import cn.com.obnoro.service_booking.biz.bean.PickupData;

import com.capgemini.app.api.AppointmentData;
import com.capgemini.app.api.Course;
import com.capgemini.app.api.FeeDetails;
import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.api.SubmitAppointmentResult;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.PickCouponBean;
import com.capgemini.app.bean.ServiceBookBean;
import com.capgemini.app.bean.UserTermsH5ByType;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.PickupView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class PickupPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    /**
     * Installs a CommonModelImpl as the inherited modelImpl, which every request method uses to
     * run its call.
     */
    public PickupPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    /**
     * flag is the tag given to getDataFromHttp, and callBack.getObj() is cast to the type the
     * matching view method expects, so a mismatched tag and type fails with ClassCastException.
     */
    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // A code of 1 marks success; any other code goes to the generic error path below.
        if(1==callBack.getCode()) {
            // A successful response with no payload is dropped silently, so the view gets neither
            // a result nor an error; unknown tags are likewise ignored by the default branch.
            if(callBack.getObj() == null)
                return;
            switch (flag) {
                case "preparePickData":
                    ((PickupView) view).preparePickDataResult((PickupData) callBack.getObj());
                    break;
                case "estimateFees":
                    ((PickupView) view).estimateFeesResult((FeeDetails) callBack.getObj());
                    break;
                case "submitAppointment":
                    ((PickupView) view).submitAppointmentResult((SubmitAppointmentResult) callBack.getObj());
                    break;
                case "searchPickCouponByVinNo":
                    ((PickupView) view).searchPickCouponResult((PickCouponBean)callBack.getObj());
                    break;
                case "getUserTermsH5ByType":
                    ((PickupView) view).getUserTermsH5ByTypeResult((UserTermsH5ByType)callBack.getObj());
                    break;
                case "getUserTermsH5ByTypeSecond":
                    ((PickupView) view).getUserTermsH5ByTypeSecondResult((UserTermsH5ByType)callBack.getObj());
                    break;
                case "userIdQuery":
                    ((PickupView) view).getuserIdQuery((CarBean.CarBeanBig) callBack.getObj());
                    break;
                case "bookingDetailPage":
                    ((PickupView) view).bookingDetailResult((ServiceBookBean)callBack.getObj());
                    break;
                default:
                    break;
            }
        }else{
            // String concatenation turns a null message into the text "null" instead of passing
            // null to the view.
            view.loadDataError(""+callBack.getMsg());
        }
    }

    public void bookingDetailPage(RequestBean request, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.bookingDetailPage(JLRApplication.getToken(), request.getParam()), this, "bookingDetailPage", isShowProgress);
    }

    public void preparePickData(RequestBean request, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.preparePickData(JLRApplication.getToken(), request.getParam()), this, "preparePickData", isShowProgress);
    }

    /**
     * Unlike the map-based methods, estimateFees and submitAppointment pass their request object
     * itself to the ServiceApi call rather than a RequestBean parameter map.
     */
    public void estimateFees(Course request, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.estimateFees(JLRApplication.getToken(), request), this, "estimateFees", isShowProgress);
    }

    public void submitAppointment(AppointmentData request, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.submitAppointment(JLRApplication.getToken(), request), this, "submitAppointment", isShowProgress);
    }
    public void searchPickCouponByVinNo(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.searchPickCouponByVinNo(JLRApplication.getToken(), requestBean.getParam()), this, "searchPickCouponByVinNo", isShowProgress);
    }
    /**
     * Fetches one fixed terms document; no token is sent, the first argument being a content type,
     * and termsType, appType and clientType are all constants.
     */
    public void getUserTermsH5ByType(boolean isShowProgress){
        RequestBean request = new RequestBean();
        request.addParams("termsType", "UserTerms005");
        request.addParams("appType", "APP02");
        request.addParams("clientType", "android");
        this.modelImpl.getDataFromHttp(serviceApi.getUserTermsH5("application/json", request.getParam()), this, "getUserTermsH5ByType", isShowProgress);
    }
    /**
     * Same request as getUserTermsH5ByType with a different termsType, tagged separately so its
     * result reaches getUserTermsH5ByTypeSecondResult instead.
     */
    public void getUserTermsH5ByTypeSecond(boolean isShowProgress){
        RequestBean request = new RequestBean();
        request.addParams("termsType", "UserTerms006");
        request.addParams("appType", "APP02");
        request.addParams("clientType", "android");
        this.modelImpl.getDataFromHttp(serviceApi.getUserTermsH5("application/json", request.getParam()), this, "getUserTermsH5ByTypeSecond", isShowProgress);
    }
    public void userIdQuery(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.userIdQuery(JLRApplication.getToken(), requestBean.getParam()), this, "userIdQuery", isShowProgress);
    }

}
