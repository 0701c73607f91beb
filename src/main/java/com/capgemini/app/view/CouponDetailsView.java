/*
 * View contract typed with DMSCouponDetailsBean that adds success and String failure callbacks for
 * applying a dealer coupon.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ApplyDealerCouponBean;
import com.capgemini.app.bean.DMSCouponDetailsBean;
import com.tortavo.base.view.IBaseView;

public interface CouponDetailsView extends IBaseView<DMSCouponDetailsBean> {
    void applyDealerCouponResult(ApplyDealerCouponBean bean);

    void applyDealerCouponErrorResult(String bean);
}
