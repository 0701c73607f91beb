/*
 * Loads the current booking: getCurrentBooking sends the token and the caller's parameters under
 * the tag "currentBooking", and requestSuccess hands the result to a CurrentBookingView.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CurrentBookingBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.CurrentBookingView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class PickupServicePresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public PickupServicePresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String flag) {
        // Only the currentBooking tag is handled on success, and a null payload is still passed to
        // loadDataSuccess; any non-1 code reaches loadDataError with the message as text.
        if(1==callBack.getCode()) {
            switch (flag) {
                case "currentBooking":
                    ((CurrentBookingView) view).loadDataSuccess((CurrentBookingBean)callBack.getObj());
                    break;
            }
        }else{
            view.loadDataError(""+callBack.getMsg());
        }
    }

    public void getCurrentBooking(RequestBean requestBean, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(serviceApi.getCurrentBooking(JLRApplication.getToken(), requestBean.getParam()), this, "currentBooking", isShowProgress);
    }

}
