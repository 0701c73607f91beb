/*
 * Loads the available payment ways and reports the payment-completion callback result for a
 * MyPaySelectView. Each request method passes a flag equal to its own name, and requestSuccess
 * uses that flag to call loadPayWays with a raw List or loadDataSuccess with a BaseBean. Failed
 * replies to either request share one path, loadDataError with the server message, so the view
 * cannot tell from this callback alone which request failed.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.MyPaySelectView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class MyPaySelectPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public MyPaySelectPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        if (1 == callBack.getCode()) {
            switch (flag) {
                case "paycompleteBack":
                    ((MyPaySelectView) view).loadDataSuccess((BaseBean) callBack.getObj());
                    break;
                case "queryDmsCouponActivityPayWays":
                    ((MyPaySelectView) view).loadPayWays((List) callBack.getObj());
                    break;
            }
        } else {
            view.loadDataError("" + callBack.getMsg());
        }
    }

    /**
     * A code-1 reply reaches loadDataSuccess as a BaseBean; a payload of another type fails with
     * ClassCastException at the cast.
     */
    public void paycompleteBack(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.paycompleteBack(JLRApplication.getToken(), requestBean.getParam()), this, "paycompleteBack", isShow);
    }

    /**
     * Its result arrives through loadPayWays rather than loadDataSuccess, so the two replies reach
     * different view methods.
     */
    public void queryDmsCouponActivityPayWays(RequestBean requestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.queryDmsCouponActivityPayWays(JLRApplication.getToken(), requestBean.getParam()), this, "queryDmsCouponActivityPayWays", isShow);

    }
}
