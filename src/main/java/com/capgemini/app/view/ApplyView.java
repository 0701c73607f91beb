/*
 * View contract binding IBaseView to a list of ApplyBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ApplyBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface ApplyView extends IBaseView<List<ApplyBean>> {
}
