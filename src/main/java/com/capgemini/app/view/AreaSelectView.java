/*
 * View contract binding IBaseView to a list of AreaBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.AreaBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface AreaSelectView extends IBaseView<List<AreaBean>> {
}
