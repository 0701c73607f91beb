/*
 * View contract binding IBaseView to BaseBean.
 */
package com.capgemini.app.view;

import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

public interface FollowEquityView extends IBaseView<BaseBean> {
}
