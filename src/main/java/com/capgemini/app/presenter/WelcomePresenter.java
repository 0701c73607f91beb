/*
 * Loads the startup ad and the user-terms prompts for the welcome screen. getUserTermsTip combines
 * two term requests into one synthetic ResponseData whose obj is a map keyed by the two constants.
 * It hands that response to the model under the "getUserTerms" tag, and requestSuccess passes the
 * map to the WelcomeView. Terms failures reach handleGettingUserTermsError, whether they come as a
 * non-1 code or a thrown error.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.WelcomeBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.WelcomeView;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 1 开机广告
 * getDealerProvinces
 * 2.获取用户协议
 */
public class WelcomePresenter extends MyBasePresenterImp {

    /**
     * Keys under which getUserTermsTip stores each terms response; whoever reads the map must use
     * these same constants.
     */
    public static final String WELCOME_TERM_KEY = "WELCOME_TERM";
    public static final String LOGIN_TERM_KEY = "LOGIN_TERM";

    ServiceApi serviceApi;

    public WelcomePresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String nameFlag) {
        if (1 == callBack.getCode()) {
            switch (nameFlag) {
                case "getBootAdByAppType":
                    ((WelcomeView) view).loadDataSuccess((WelcomeBean) callBack.getObj());
                    break;
                case "getUserTerms":
                    ((WelcomeView) view).handleGettingUserTerms((Map) callBack.getObj());
                    break;
            }
        } else {
            // Only a terms failure is reported; a boot-ad response with a non-1 code makes no view
            // call here.
            switch (nameFlag) {
                case "getUserTerms":
                    ((WelcomeView) view).handleGettingUserTermsError();
                    break;
            }
        }
    }

    @Override
    public void requestError(Throwable throwable, String nameFlag) {
        // The base handling runs first, then a terms error also notifies the view.
        super.requestError(throwable, nameFlag);
        switch (nameFlag) {
            case "getUserTerms":
                ((WelcomeView) view).handleGettingUserTermsError();
                break;
        }
    }

    /**
     * 请求接口
     */

    public void getDealerProvinces(RequestBean requestBean, boolean flag) {
        // Requests the boot ad without a token under the "getBootAdByAppType" tag, whose success
        // is cast to WelcomeBean.
        modelImpl.getDataFromHttp(serviceApi.getBootAdByAppType(requestBean.getParam()), this, "getBootAdByAppType", flag);
    }

    public void getUserTermsTip(boolean modalBox, boolean loadingBox) {
        // Progress is shown before the request, whatever loadingBox holds.
        view.showProgress();

        RequestBean welcomeBean = new RequestBean();
        welcomeBean.addParams("termsType", "TERMSTIP02");
        welcomeBean.addParams("appType", "APP02");
        welcomeBean.addParams("clientType", "android");

        RequestBean loginBean = new RequestBean();
        loginBean.addParams("termsType", "TERMSTIP01");
        loginBean.addParams("appType", "APP02");
        loginBean.addParams("clientType", "android");

        // both term requests are merged into one response holding a map of the two results
        Observable combine = Observable.zip(serviceApi.getUserTermsTip("application/json", welcomeBean.getParam()),
                serviceApi.getUserTermsTipList("application/json", loginBean.getParam()),
                (welcomeData, loginData) -> {
                    // zip emits only once both requests have emitted, pairing one item from each;
                    // if either errors, the combined stream errors and requestError gets the
                    // "getUserTerms" tag. The code is forced to 1 and each inner response is
                    // stored as received, so their own codes are not checked here.
                    ResponseData response = new ResponseData();

                    Map<String, Object> data = new HashMap();
                    data.put(WELCOME_TERM_KEY, welcomeData);
                    data.put(LOGIN_TERM_KEY, loginData);
                    response.setCode(1);
                    response.setMsg("success");
                    response.setObj(data);
                    return response;
                });
        modelImpl.getDataFromHttp(combine, this, "getUserTerms", loadingBox);
    }
}
