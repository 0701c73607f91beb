/*
 * Declares home page callbacks for activity lists, index data, personal info, dialog data, device
 * reporting, terms version updates, IM login info, push registration, unread messages and
 * transparency activation. Most take a result and error pair, and errors arrive either as a
 * message string or as a BaseBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.ImJIhuoBean;
import com.capgemini.app.bean.ImLoginInfoBean;
import com.capgemini.app.bean.IndexBean;
import com.capgemini.app.bean.MarketBean;
import com.capgemini.app.bean.ReadMsgBean;
import com.capgemini.app.bean.ShowDialogBean;
import com.capgemini.app.bean.UserInfoBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface HomePageView extends IBaseView<CarBean.CarBeanBig> {

    void activityListResult( List<MarketBean> beanList);

    void indexResult( IndexBean indexBean);

    void indexError(String msg);

    void personalListResult( UserInfoBean bean);
    void personalListError(String msg);

    void getFwByAppTypeResult( ShowDialogBean showDialogBean);

    void getFwByAppTypeError(String msg);



    void reportDeviceInfoResult(BaseBean bean);


    /**
     * This error variant receives a BaseBean rather than a message string.
     */
    void reportDeviceInfoErrorResult(BaseBean bean);

    void updateUserTermsVersionByIdResult(BaseBean loginBean);

    void updateUserTermsVersionByIdErrorResult(String message);

    void ImLoginInfoBeanReuslt(ImLoginInfoBean data);

    /**
     * Overloads the same name with a String argument, so the overload that runs depends on the
     * argument's static type at the call site.
     */
    void ImLoginInfoBeanReuslt(String data);

    void submitJPushRegistrationIDResult(BaseBean data);

    void redisUserUnReadMsgResult(ReadMsgBean data);
    void redisUserUnReadMsgError(String message);

    /**
     * Failure arrives as a BaseBean, while success carries an ImJIhuoBean.
     */
    void activeTransparencyWorkFail(BaseBean data);

    void activeTransparencyWorkResult(ImJIhuoBean data);

}
