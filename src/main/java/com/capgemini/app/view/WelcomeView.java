/*
 * Declares welcome callbacks; user terms arrive as a string-keyed map of objects, and errors
 * arrive without details.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.WelcomeBean;
import com.tortavo.base.view.IBaseView;

import java.util.Map;

public interface WelcomeView extends IBaseView<WelcomeBean> {
    void handleGettingUserTerms(Map<String ,Object> obj);
    void handleGettingUserTermsError();
}
