/*
 * View contract binding IBaseView to a list of CouponUserListBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CouponUserListBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface CSCouponListView extends IBaseView<List<CouponUserListBean>> {
}
