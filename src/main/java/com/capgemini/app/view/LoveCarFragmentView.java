/*
 * Declares car page callbacks for personal details, an original-display check, a service phone
 * lookup and a real-name verification URL.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CarAdminRightPhoneBean;
import com.capgemini.app.bean.TitleListBean;
import com.capgemini.app.bean.UserInfoBean;
import com.tortavo.base.view.IBaseView;

public interface LoveCarFragmentView extends IBaseView<TitleListBean> {
    void personalDetailsListResult(UserInfoBean data);
    void personalDetailslListError(String message);
    /**
     * The check result arrives as a raw String, not a bean.
     */
    void checkShowOrginalResult(String bean);

    void checkShowOrginalResultError(String message);

    void queryServicePhoneResult(CarAdminRightPhoneBean bean);

    void getRealNameVerUrlResult(String data);

}
