/*
 * Loads a dictionary list for a RemarksView: ditdicList sends the token and parameters under the
 * tag "ditdicList", and requestSuccess passes the payload on.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.RemarksView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public class RemarksPresenter extends MyBasePresenterImp{
    ServiceApi serviceApi;

    public RemarksPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // On code 1 the payload is cast to a raw List with no element type check, so elements are
        // typed only when the view reads them; other codes reach loadDataError with the message as
        // text.
        if(1==callBack.getCode()) {
            switch (flag) {
                case "ditdicList":
                    ((RemarksView) view).loadDataSuccess((List)callBack.getObj());
                    break;
            }
        }else{
            view.loadDataError(""+callBack.getMsg());
        }
    }

    public void ditdicList(RequestBean request, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.ditdicList(JLRApplication.getToken(), request.getParam()), this, "ditdicList", isShowProgress);
    }

}
