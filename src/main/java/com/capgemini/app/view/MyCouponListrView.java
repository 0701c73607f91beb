/*
 * View contract binding IBaseView to CouponBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CouponBean;
import com.tortavo.base.view.IBaseView;

public interface MyCouponListrView extends IBaseView<CouponBean> {
}
