/*
 * Declares profile callbacks for an uploaded avatar and a saved profile, plus an unbind result
 * that delivers the isBinding value and wxopenid.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.SaveMyInfoBean;
import com.tortavo.base.view.IBaseView;

public interface MyInfoView extends IBaseView<MyInfoBean> {
    void uploadImageResult(String avatar);
    void saveMyInfoResult(SaveMyInfoBean saveMyInfoBean);

    void unbindWxUserResult(Integer isBinding, String wxopenid);
}
