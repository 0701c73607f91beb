/*
 * View contract typed with EvhcBean that adds a callback delivering the last valuation's details.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.EvhcBean;
import com.capgemini.app.bean.ValuationDetailBean;
import com.tortavo.base.view.IBaseView;

public interface EvhcMainView extends IBaseView<EvhcBean> {
    void lastValuationResult(ValuationDetailBean bean);
}
