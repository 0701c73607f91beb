/*
 * View contract binding IBaseView to a list of RemarksBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.RemarksBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface RemarksView extends IBaseView<List<RemarksBean>> {
}
