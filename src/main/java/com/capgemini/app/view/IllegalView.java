/*
 * View contract typed with BindCarBean that adds result and error pairs for violation search and
 * city code lookup.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.BindCarBean;
import com.capgemini.app.bean.CityCodeBean;
import com.capgemini.app.bean.ViolationBean;
import com.tortavo.base.view.IBaseView;

public interface IllegalView extends IBaseView<BindCarBean> {
    void seachViolationResult(ViolationBean bean);

    void seachViolationError(String errorMsg);

    void seachCityCodeResult(CityCodeBean bean);

    void seachCityCodeError(String errorMsg);
}
