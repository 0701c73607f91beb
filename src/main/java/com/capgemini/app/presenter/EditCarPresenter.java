/*
 * Sends the request that sets a user's default car and reports the outcome to an EditCarView.
 * setDeafultUserCar tags its call with the one flag that requestSuccess recognises.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.EditCarView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * <p>Title: 修改车辆的相关p</p>
 */
public class EditCarPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;
    public EditCarPresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData mData, String flag) {
        // Code 1 delivers the payload cast to BaseBean. Any other code reports getMsg() through
        // loadDataError, whatever the flag.
        if(1==mData.getCode()){
            switch (flag){
                case "setDeafultUserCar":
                    ((EditCarView) view).loadDataSuccess((BaseBean) mData.getObj());
                    break;
            }
        }else{
            view.loadDataError(""+mData.getMsg());
        }
    }


    /**
     * Passes JLRApplication.getToken() along with the bean's parameters; the flag matches the
     * single case in requestSuccess.
     */
    public void setDeafultUserCar(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.setDeafultUserCar(JLRApplication.getToken(),mRequestBean.getParam()), this, "setDeafultUserCar", isShow);
    }
}
