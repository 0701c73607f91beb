/*
 * View contract typed with LoginBean that adds a result for sending a verification code.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.LoginBean;
import com.tortavo.base.view.IBaseView;

public interface ExampleView extends IBaseView<LoginBean> {
    void sendVerifyCodeResult(String message);
}
