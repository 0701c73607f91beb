/*
 * Runs the roadside help screen's server calls: one-key status, subject generation, contest
 * submission, rescue order lookup, and creating, cancelling and searching rights for Rsa orders.
 * Each request method passes a token-bearing ServiceApi call to modelImpl.getDataFromHttp under a
 * tag equal to its method name. Both requestSuccess and requestError switch on that tag to reach a
 * matching success or error callback on a RoadHelpView. The view must be a RoadHelpView for every
 * tag except the error path of oneKeyStatusNew, which uses the generic IBaseView.loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.OrderInfoBean;
import com.capgemini.app.bean.RsaOrderBean;
import com.capgemini.app.bean.RsaRightsBean;
import com.capgemini.app.bean.SOSStatusBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.RoadHelpView;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubjectBean;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubmitConBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class RoadHelpPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public RoadHelpPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // Code 1 is success; each tag's payload is cast to its bean type without a null check, so
        // a null payload reaches the view callback as null, and an unknown tag does nothing.
        if(1==callBack.getCode()) {
            switch (flag) {
                case "oneKeyStatusNew":
                    ((RoadHelpView) view).loadDataSuccess((SOSStatusBean) callBack.getObj());
                    break;
                case "generateSubject":
                    ((RoadHelpView) view).generateSubjectSuccess((SubjectBean) callBack.getObj());
                    break;
                case "submitContest":
                    ((RoadHelpView) view).submitContestSuccess((SubmitConBean) callBack.getObj());
                    break;
                case "searchRescueOrderInfoNew":
                    ((RoadHelpView) view).searchRescueOrderInfoNewSuccess((OrderInfoBean) callBack.getObj());
                    break;
                case "createRsaOrder":
                    ((RoadHelpView) view).createRsaOrderSuccess((RsaOrderBean) callBack.getObj());
                    break;
                case "cancelRsaOrder":
                    ((RoadHelpView) view).cancelRsaOrderSuccess((BaseBean) callBack.getObj());
                    break;
                case "searchRsaRights":
                    ((RoadHelpView) view).searchRsaRightsSuccess((RsaRightsBean) callBack.getObj());
                    break;

            }
        }else{
            // Server-side failures mirror the success switch: oneKeyStatusNew uses the generic
            // loadDataError and the other six tags their own error callbacks, each getting the
            // message as text, where a null message becomes "null".
            switch (flag) {
                case "oneKeyStatusNew":
                    view.loadDataError(""+callBack.getMsg());
                    break;
                case "generateSubject":
                    ((RoadHelpView) view).generateSubjectError(""+callBack.getMsg());
                    break;
                case "submitContest":
                    ((RoadHelpView) view).submitContestError(""+callBack.getMsg());
                    break;
                case "searchRescueOrderInfoNew":
                    ((RoadHelpView) view).searchRescueOrderInfoNewError(""+callBack.getMsg());
                    break;
                case "createRsaOrder":
                    ((RoadHelpView) view).createRsaOrderError(""+callBack.getMsg());
                    break;
                case "cancelRsaOrder":
                    ((RoadHelpView) view).cancelRsaOrderError(""+callBack.getMsg());
                    break;
                case "searchRsaRights":
                    ((RoadHelpView) view).searchRsaRightsError(""+callBack.getMsg());
                    break;
            }

        }
    }

    /**
     * Handles a request that failed with a Throwable, turning it into text via
     * ExceptionUtil.getExceptionMsg and routing it by tag like the failure branch of
     * requestSuccess.
     */
    @Override
    public void requestError(Throwable throwable, String requestTag) {
        // Because super.requestError is not called, the inherited error handling is replaced for
        // every tag; tags not listed fall to default and get no error callback.
        switch (requestTag) {
            case "oneKeyStatusNew":
                view.loadDataError(""+ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "generateSubject":
                ((RoadHelpView) view).generateSubjectError(""+ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "cancelRsaOrder":
                ((RoadHelpView) view).cancelRsaOrderError(""+ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "searchRsaRights":
                ((RoadHelpView) view).searchRsaRightsError(""+ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "createRsaOrder":
                ((RoadHelpView) view).createRsaOrderError(""+ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "submitContest":
                ((RoadHelpView) view).submitContestError(""+ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "searchRescueOrderInfoNew":
                ((RoadHelpView) view).searchRescueOrderInfoNewError(""+ExceptionUtil.getExceptionMsg(throwable));
                break;
            default:
                break;
        }

        // Runs after the switch for every tag, including unknown ones, so a progress indicator
        // shown for the request is dismissed even when no callback fired.
        view.disimissProgress();

    }

    /**
     * Its result goes to the view's generic loadDataSuccess, the only tag here that uses the base
     * view methods on success.
     */
    public void oneKeyStatusNew(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.oneKeyStatusNew(JLRApplication.getToken(), requestBean.getParam()), this, "oneKeyStatusNew", isShowProgress);
    }

    public void generateSubject(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.generateSubject(JLRApplication.getToken(), requestBean.getParam()), this, "generateSubject", isShowProgress);
    }

    public void submitContest(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.submitContest(JLRApplication.getToken(), requestBean.getParam()), this, "submitContest", isShowProgress);
    }

    public void searchRescueOrderInfoNew(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.searchRescueOrderInfoNew(JLRApplication.getToken(), requestBean.getParam()), this, "searchRescueOrderInfoNew", isShowProgress);
    }

    /**
     * The new order comes back as an RsaOrderBean through createRsaOrderSuccess, and both error
     * paths report failure through createRsaOrderError.
     */
    public void createRsaOrder(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.createRsaOrder(JLRApplication.getToken(), requestBean.getParam()), this, "createRsaOrder", isShowProgress);
    }

    public void cancelRsaOrder(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.cancelRsaOrder(JLRApplication.getToken(), requestBean.getParam()), this, "cancelRsaOrder", isShowProgress);
    }

    public void searchRsaRights(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.searchRsaRights(JLRApplication.getToken(), requestBean.getParam()), this, "searchRsaRights", isShowProgress);
    }

}
