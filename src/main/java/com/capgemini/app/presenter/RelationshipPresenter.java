/*
 * Validates a relation user before saving: validateSaveRelationUser sends the token and the item's
 * parameters tagged "validateSaveRelationUser". The outcome reaches the inherited
 * MyBasePresenterImp handlers, since this class overrides none.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

public class RelationshipPresenter extends MyBasePresenterImp{
    ServiceApi serviceApi;

    public RelationshipPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    public void validateSaveRelationUser(RequestBean item, boolean isShowProgress){
        this.modelImpl.getDataFromHttp(this.serviceApi.validateSaveRelationUser(JLRApplication.getToken(), item.getParam()), this, "validateSaveRelationUser", isShowProgress);
    }

}
