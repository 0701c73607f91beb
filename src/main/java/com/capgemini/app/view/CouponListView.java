/*
 * View contract binding IBaseView to a list of DMSCouponBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.DMSCouponBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface CouponListView extends IBaseView<List<DMSCouponBean>> {
}
