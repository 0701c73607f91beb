/*
 * View contract for roadside help, typed with SOSStatusBean, with a Success and a String Error
 * callback for each of six requests: rights lookup, subject generation, contest submission, rescue
 * order info, and creating and cancelling an order.
 */
package com.capgemini.app.view;

import com.bellatra.lrapp.personalCenter.personCodeEntity.SubjectBean;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubmitConBean;
import com.capgemini.app.bean.OrderInfoBean;
import com.capgemini.app.bean.RsaOrderBean;
import com.capgemini.app.bean.RsaRightsBean;
import com.capgemini.app.bean.SOSStatusBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

public interface RoadHelpView extends IBaseView<SOSStatusBean> {
    void searchRsaRightsSuccess(RsaRightsBean bean);

    void searchRsaRightsError(String errorMsg);

    /**
     * Subject and contest callbacks reuse the same bean types as the help service view.
     */
    void generateSubjectSuccess(SubjectBean bean);

    void generateSubjectError(String errorMsg);

    void submitContestSuccess(SubmitConBean bean);

    void submitContestError(String errorMsg);

    void searchRescueOrderInfoNewSuccess(OrderInfoBean bean);

    void searchRescueOrderInfoNewError(String errorMsg);

    void createRsaOrderSuccess(RsaOrderBean bean);

    void createRsaOrderError(String errorMsg);

    /**
     * Cancelling an order succeeds with a plain BaseBean, while creating one yields an
     * RsaOrderBean.
     */
    void cancelRsaOrderSuccess(BaseBean bean);

    void cancelRsaOrderError(String errorMsg);
}
