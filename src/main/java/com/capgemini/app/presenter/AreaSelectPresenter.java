/*
 * Fetches the dealer province list and, on code 1, hands it to AreaSelectView as an untyped List;
 * any other code shows the server message through loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.AreaSelectView;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class AreaSelectPresenter  extends MyBasePresenterImp {
    //生命一个接口实例
    ServiceApi serviceApi;

    public AreaSelectPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData responseData, String sign) {
        //业务处理
        if (1 == responseData.getCode()) {
            switch (sign) {
                case  "getDealerProvinces":
                    ((AreaSelectView) view).loadDataSuccess((List) responseData.getObj());
                    break;
            }

        } else {
            view.loadDataError(responseData.getMsg() + "");
        }
    }

    public void getDealerProvinces(RequestBean bean, boolean b) {
        // Unlike most requests in these presenters, no token is sent, only the request parameters.
        modelImpl.getDataFromHttp(serviceApi.getDealerProvinces(bean.getParam()),this,"getDealerProvinces",b);
    }
}
