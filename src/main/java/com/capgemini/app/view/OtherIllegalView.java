/*
 * View contract typed with ViolationBean, adding result and error pairs for loading and deleting
 * violation search history and for city code lookup.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CityCodeBean;
import com.capgemini.app.bean.HistoryBean;
import com.capgemini.app.bean.ViolationBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface OtherIllegalView extends IBaseView<ViolationBean> {
    void getViolationSearchVoHistoryResult(List<HistoryBean> tData);

    void getViolationSearchVoHistoryError(String errorMsg);

    void seachCityCodeResult(CityCodeBean tData);

    void seachCityCodeError(String errorMsg);

    /**
     * Deleting history yields a BaseBean, while loading it yields a list of HistoryBean.
     */
    void delViolationSearchVoHistoryResult(BaseBean tData);

    void delViolationSearchVoHistoryError(String errorMsg);
}
