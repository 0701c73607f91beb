/*
 * Feeds the used-car browsing screen. Four request methods fetch regions, series and models, a
 * page of listings and a dictionary list, each tagged with its own name. requestSuccess casts each
 * result and routes it to the matching UsedCarView callback, and all non-1 codes share one
 * loadDataError path.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.UsedCarListBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.UsedCarView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

/**
 * 1.获取省市区
 * getDealerProvinces
 * 2.获取车系车型
 * cartypesDitdicList
 * 3.二手车车源集合
 * pageUsedCar
 * 4.品牌对应发动机型号集合-只要发动机型号
 * ditdicList
 */
public class UsedCarPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public UsedCarPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }


    @Override
    public void requestSuccess(ResponseData callBack, String nameFlag) {
        // Three tags deliver a raw List; only "pageUsedCar" delivers a UsedCarListBean, so a
        // change to that response type must change this cast too.
        if (1 == callBack.getCode()) {
            switch (nameFlag) {
                case "getDealerProvinces":
                    ((UsedCarView) view).loadDataSuccess((List) callBack.getObj());
                    break;
                case "ditdicList":
                    ((UsedCarView) view).ditdicListResult((List) callBack.getObj());
                    break;
                case "cartypesDitdicList":
                    ((UsedCarView) view).getCarListResult((List) callBack.getObj());
                    break;
                case "pageUsedCar":
                    ((UsedCarView) view).getCarAllListResult((UsedCarListBean) callBack.getObj());
                    break;
            }
        } else {
            // A failure from any of the four requests is reported identically, so this call alone
            // does not tell the view which request failed.
            view.loadDataError("" + callBack.getMsg());
        }
    }

    /**
     * 请求接口
     */

    public void getDealerProvinces(RequestBean requestBean, boolean flag) {
        // The only request in this presenter sent without the user token.
        modelImpl.getDataFromHttp(serviceApi.getDealerProvinces(requestBean.getParam()), this, "getDealerProvinces", flag);
    }

    public void cartypesDitdicList(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.cartypesDitdicList(JLRApplication.getToken(), requestBean.getParam()), this, "cartypesDitdicList", flag);
    }

    public void pageUsedCar(RequestBean requestBean, boolean flag) {
        // The presenter keeps no paging state; each call sends only what the given RequestBean
        // holds.
        modelImpl.getDataFromHttp(serviceApi.pageUsedCar(JLRApplication.getToken(), requestBean.getParam()), this, "pageUsedCar", flag);
    }

    public void ditdicList(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.ditdicList(JLRApplication.getToken(), requestBean.getParam()), this, "ditdicList", flag);
    }

}
