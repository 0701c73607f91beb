/*
 * View contract binding IBaseView to ServiceHistoryListBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ServiceHistoryListBean;
import com.tortavo.base.view.IBaseView;

public interface ServiceHistoryView extends IBaseView<ServiceHistoryListBean> {
}
