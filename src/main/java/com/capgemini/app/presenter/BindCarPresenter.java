/*
 * Loads the list of cars a user may bind, and binds one with the session token, reporting to
 * BindCarView. On code 1 the list callback gets the server message along with the List. On any
 * other code, a bind failure goes to bindCarError and a list failure goes to the generic
 * loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.SaveCarmessageCode;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.BindCarView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class BindCarPresenter extends MyBasePresenterImp {
    //生命一个接口实例
    ServiceApi serviceApi;

    public BindCarPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData responseData, String sign) {
        //业务处理
        if (1 == responseData.getCode()) {
            switch (sign) {
                case  "listAvailableCarClub":
                    ((BindCarView) view).listAvailableCarClubResult((List) responseData.getObj(),responseData.getMsg());
                    break;
                case "bindingUserCar":  //绑定
                    ((BindCarView) view).bindCarResult((SaveCarmessageCode) responseData.getObj());
                    break;

            }

        } else {
            // Tags without a case get no failure call, but both tags this class sends are covered.
            switch (sign) {
                case "bindingUserCar"://绑定
                    ((BindCarView) view).bindCarError("" + responseData.getMsg());
                    break;
                case "listAvailableCarClub": //获取可绑定的车辆列表
                    view.loadDataError(responseData.getMsg() + "");
                    break;
            }

        }
    }

    /**
     * 获取可绑定的车辆列表
     *
     * @param bean
     * @param b
     */
    public void listAvailableCarClub(RequestBean bean, boolean b) {
        // The list request carries only the parameters and no token, while bindingUserCar adds the
        // token.
        modelImpl.getDataFromHttp(serviceApi.listAvailableCarClub(bean.getParam()), this, "listAvailableCarClub", b);
    }


    /**
     * 绑定
     *
     * @param bean
     * @param b
     */
    public void bindingUserCar(RequestBean bean, boolean b) {
        modelImpl.getDataFromHttp(serviceApi.bindingUserCar(JLRApplication.getToken(), bean.getParam()), this, "bindingUserCar", b);
    }
}
