/*
 * View contract binding IBaseView to a list of PayHistoryBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.PayHistoryBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface MyPayHistoryView extends IBaseView<List<PayHistoryBean>> {
}
