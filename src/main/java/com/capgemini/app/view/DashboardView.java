/*
 * View contract binding IBaseView to a list of DashboardListBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.DashboardListBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface DashboardView extends IBaseView<List<DashboardListBean>> {
}
