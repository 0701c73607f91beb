/*
 * Loads a dealer coupon activity's details and claims a coupon, passing results to a
 * CouponDetailsView by tag. On a code-1 reply each tag has its own view method. On other codes
 * applyDealerCoupon gets its dedicated error method, and every other tag falls through default to
 * the generic loadDataError. Thrown errors are handled in requestError, which only ever calls
 * loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.ApplyDealerCouponBean;
import com.capgemini.app.bean.DMSCouponDetailsBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.CouponDetailsView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 消费券
 */
public class CouponDetailsPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public CouponDetailsPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String tag) {
        if (1 == callBack.getCode()) {
            switch (tag) {

                // The detail reply is cast to DMSCouponDetailsBean; the claim reply is cast to
                // ApplyDealerCouponBean.
                case "queryDmsCouponActivityDetail":
                    ((CouponDetailsView) view).loadDataSuccess((DMSCouponDetailsBean) callBack.getObj());
                    break;

                case "applyDealerCoupon":
                    ((CouponDetailsView) view).applyDealerCouponResult((ApplyDealerCouponBean) callBack.getObj());
                    break;
            }
        } else {
            // applyDealerCouponErrorResult receives the raw message without the "" prefix, so a
            // null message stays null.
            switch (tag) {
                case "applyDealerCoupon":
                    ((CouponDetailsView) view).applyDealerCouponErrorResult(callBack.getMsg());
                    break;

                // default catches every other tag, including queryDmsCouponActivityDetail, so
                // rejected detail loads reach loadDataError.
                default:
                    view.loadDataError("" + callBack.getMsg());
                    break;
            }
        }
    }

    @Override
    public void requestError(Throwable t, String tag) {
        // There is no super call here. A thrown error for applyDealerCoupon goes to the generic
        // loadDataError, not applyDealerCouponErrorResult. Errors for queryDmsCouponActivityDetail
        // also go to loadDataError.
        switch (tag) {

            case "queryDmsCouponActivityDetail":
            // queryDmsCouponActivityPayWays is not sent by any request method in this class; it
            // shares the detail error path.
            case "queryDmsCouponActivityPayWays":
                view.loadDataError(ExceptionUtil.getExceptionMsg(t));
                break;
            case "applyDealerCoupon":
                view.loadDataError(ExceptionUtil.getExceptionMsg(t));
                break;
        }
    }

    /**
     * 优惠券详情
     */
    public void queryDmsCouponActivityDetail(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.queryDmsCouponActivityDetail(JLRApplication.getToken(), requestBean.getParam()), this, "queryDmsCouponActivityDetail", disDialog);
    }
    /**
     * 领取优惠券
     */
    public void applyDealerCoupon(RequestBean requestBean, boolean disDialog) {
        modelImpl.getDataFromHttp(serviceApi.applyDealerCoupon(JLRApplication.getToken(), requestBean.getParam()), this, "applyDealerCoupon", disDialog);
    }
}
