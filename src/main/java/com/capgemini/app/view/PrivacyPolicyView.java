/*
 * Declares user term callbacks: success delivers the fetched terms bean, while failure carries no
 * details.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.UserTermsH5ByType;
import com.tortavo.base.view.IBaseView;

public interface PrivacyPolicyView extends IBaseView<UserTermsH5ByType> {
    void handleRequestUserTermSuccess(UserTermsH5ByType userTermsH5ByType);

    void handleRequestUserTermFailed();
}
