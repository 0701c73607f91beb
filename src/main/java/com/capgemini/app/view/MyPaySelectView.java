/*
 * View contract typed with BaseBean that adds a callback receiving the list of available
 * DMSCouponPayWay entries.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.DMSCouponPayWay;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface MyPaySelectView extends IBaseView<BaseBean> {
    void loadPayWays(List<DMSCouponPayWay> list);
}
