/*
 * Fetches a terms or privacy document by type for PrivacyPolicyActivity. requestUserTerm builds
 * the parameter map and starts the call tagged "requestUserTerm", and requestSuccess reports the
 * result back to the activity. The lifecycle overrides only delegate to the base presenter.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.UserTermsH5ByType;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.ui.activity.PrivacyPolicyActivity;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class PrivacyPolicyPresenter extends MyBasePresenterImp {
    private final ServiceApi serviceApi;

    public PrivacyPolicyPresenter(IBaseView view) {
        super(view);
        super.modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    /**
     *  请求接口开始
     */
    @Override
    public void beforeRequest() {
        super.beforeRequest();
    }

    /**
     *  请求接口成功
     * @param callBack
     * @param flag
     */
    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // The view is cast to PrivacyPolicyActivity, so this presenter works only with that
        // activity; every non-1 code, whatever the tag, goes to handleRequestUserTermFailed
        // without the server message.
        if (1 == callBack.getCode()) {
            if ("requestUserTerm".equals(flag)) {
                ((PrivacyPolicyActivity)view).handleRequestUserTermSuccess((UserTermsH5ByType) callBack.getObj());
            }
        } else {
            ((PrivacyPolicyActivity)view).handleRequestUserTermFailed();
        }
    }

    /**
     * 请求接口错误
     * @param t
     * @param flag
     */
    @Override
    public void requestError(Throwable t, String flag) {
        super.requestError(t, flag);
    }

    /**
     * 请求接口结束
     */
    @Override
    public void requestComplete() {
        super.requestComplete();
    }

    /**
     *  请求服务端的声明
     * @param termsType 条约类型
     * @param isShowProgress 是否显示进度条
     */
    public void requestUserTerm(String termsType, boolean isShowProgress){
        RequestBean request = new RequestBean();
        request.addParams("termsType", termsType);
        request.addParams("appType", "APP02");
        request.addParams("clientType", "android");

        // The first argument is a content type, not a token, so this request is sent without the
        // user's token.
        this.modelImpl.getDataFromHttp(serviceApi.getUserTermsH5("application/json", request.getParam()), this, "requestUserTerm", isShowProgress);
    }
}
