/*
 * Declares login callbacks for the logged-in user, a request to show image verification, a 400
 * response message and terms version update outcomes.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.User;
import com.tortavo.base.view.IBaseView;

public interface LoginView extends IBaseView<String> {
    void loginResult(User bean);

    void showImageVerifyCode();

    void login400Result(String message);

    void updateUserTermsVersionByIdErrorResult(String message);

    void updateUserTermsVersionByIdResult(String data);

}
