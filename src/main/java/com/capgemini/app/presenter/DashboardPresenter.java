/*
 * Fetches the light configuration under the tag getLightConfig and leaves reply handling to
 * MyBasePresenterImp, since it overrides neither callback.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

/**
 * 灯光控制
 */

public class DashboardPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public DashboardPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    /**
     * 灯光列表
     */
    public void getLightConfig(RequestBean requestBean, boolean disDialog) {
        // Unlike most requests in these presenters, this one sends no token, only the parameters.
        modelImpl.getDataFromHttp(serviceApi.getLightConfig(requestBean.getParam()), this, "getLightConfig", disDialog);
    }
}
