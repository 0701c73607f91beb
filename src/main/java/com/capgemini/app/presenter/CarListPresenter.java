/*
 * Fetches the user's car information with the session token. On code 1 it passes the data to
 * CarListView as a CarBean.CarBeanBig, and other codes show the server message.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.CarListView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class CarListPresenter extends MyBasePresenterImp {

    //生命一个接口实例
    ServiceApi serviceApi;

    public CarListPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData responseData, String sign) {
        //业务处理
        if (1 == responseData.getCode()) {
            switch (sign) {
                case  "userIdQuery":
                    ((CarListView) view).loadDataSuccess((CarBean.CarBeanBig) responseData.getObj());
                    break;
            }

        } else {
            // Any non-1 code reaches loadDataError, whatever the tag.
            view.loadDataError(responseData.getMsg() + "");
        }
    }

    /**
     * 获取个人车辆信息
     *
     * @param bean
     * @param b
     */
    public void userIdQuery(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.userIdQuery(JLRApplication.getToken(), bean.getParam()), this, "userIdQuery", b);
    }

}
