/*
 * View contract binding IBaseView to EstimateNoDetailBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.EstimateNoDetailBean;
import com.tortavo.base.view.IBaseView;

public interface EstimateNoDetailView extends IBaseView<EstimateNoDetailBean> {
}
