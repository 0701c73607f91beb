/*
 * Backs a chat screen. It loads the work order tied to the conversation, collects a business card,
 * confirms repair or extra items, and sends a push request, all with the session token. Request
 * methods pass tags to modelImpl, and requestSuccess and requestError map those tags to ChatView
 * success and failure callbacks. Several tags differ from their method names, so the tag, not the
 * method, decides the case.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.ImWorkshopBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.ChatView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class ChatPresenter extends MyBasePresenterImp {
    //生命一个接口实例
    ServiceApi serviceApi;

    public ChatPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData responseData, String sign) {
        //业务处理
        if (1 == responseData.getCode()) {
            switch (sign) {
                case "getOrderHistoryForIm":
                    ((ChatView) view).loadDataSuccess((ImWorkshopBean) responseData.getObj());
                    break;
                // This is the tag of collectBusinessCard, and only the server message, not the
                // payload, goes to the view.
                case "userIdQuery"://收集名片
                    ((ChatView) view).collectBusinessCardResult(responseData.getMsg());
                    break;
                // This tag is used by confirmRepairOrder, which calls serviceApi.confirmIncrement.
                case "confirmOrder":
                    ((ChatView) view).confirmIncrementResult(responseData.getMsg());
                    break;
            }

        } else {
            // The pushImUserJpushMsg tag has no case here or in the success switch, so its reply
            // never reaches the view.
            switch (sign) {
                case "getOrderHistoryForIm":
                    view.loadDataError("" + responseData.getMsg());
                    break;
                case "userIdQuery"://收集名片
                    ((ChatView) view).collectBusinessCardResultFail(responseData.getMsg());
                    break;
                case "confirmOrder":
                    ((ChatView) view).confirmIncrementResultFail(responseData.getMsg());
                    break;
            }
        }
    }


    @Override
    public void requestError(Throwable t, String sign) {
        switch (sign) {
            case "userIdQuery"://收集名片
                ((ChatView) view).collectBusinessCardResultFail("" + ExceptionUtil.getExceptionMsg(t));
                break;
            case "getOrderHistoryForIm":
                view.loadDataError("" + ExceptionUtil.getExceptionMsg(t));
                break;
            case "confirmOrder":
                ((ChatView) view).confirmIncrementResultFail("" + ExceptionUtil.getExceptionMsg(t));
                break;
        }
        // This runs after the switch for every tag, including ones with no case, so the progress
        // display is dismissed on any thrown error.
        view.disimissProgress();
    }

    /**
     * 获取当前会话对应工单的基本信息
     *
     * @param bean
     * @param b
     */
    public void getOrderHistoryForIm(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.getOrderHistoryForIm(JLRApplication.getToken(), bean.getParam()), this, "getOrderHistoryForIm", b);
    }


    /**
     * 收集名片
     *
     * @param bean
     * @param b
     */
    public void collectBusinessCard(RequestBean bean, boolean b) {
        // The tag "userIdQuery" must stay in step with all three switches above, which key this
        // request on it.
        modelImpl.getDataFromHttp(serviceApi.collectBusinessCard(JLRApplication.getToken(), bean.getParam()), this, "userIdQuery", b);
    }


    /**
     * 确认维修/增项
     */
    public void confirmRepairOrder(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.confirmIncrement(JLRApplication.getToken(), bean.getParam()), this, "confirmOrder", b);
    }

    //极光推送
    public void pushImUserJpushMsg(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.pushImUserJpushMsg(JLRApplication.getToken(), bean.getParam()), this, "pushImUserJpushMsg", b);
    }

}
