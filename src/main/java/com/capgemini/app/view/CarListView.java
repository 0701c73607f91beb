/*
 * View contract binding IBaseView to the nested CarBean.CarBeanBig type.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CarBean;
import com.tortavo.base.view.IBaseView;

public interface CarListView extends IBaseView<CarBean.CarBeanBig> {
}
