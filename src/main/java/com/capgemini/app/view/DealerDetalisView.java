/*
 * View contract typed with the nested MapListBean.DataBean, adding results for starring a dealer,
 * collected dealer info, removing a business card and the dealer's coupon list.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CollectListBean;
import com.capgemini.app.bean.DMSCouponBean;
import com.capgemini.app.bean.MapListBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface DealerDetalisView extends IBaseView<MapListBean.DataBean> {
    void setDealerStarResult(String obj);

    void collectDealerInfoResult(List<CollectListBean> tData);

    void removeBusinessCardResult(String obj);

    void dmsCouponListResult(List<DMSCouponBean> tData);

    /**
     * Only the coupon list request has a dedicated error callback.
     */
    void dmsCouponListErrorResult(String obj);
}
