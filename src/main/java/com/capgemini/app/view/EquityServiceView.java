/*
 * View contract binding IBaseView to RsaEquityBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.RsaEquityBean;
import com.tortavo.base.view.IBaseView;

public interface EquityServiceView extends IBaseView<RsaEquityBean> {
}
