/*
 * Base view contract typed to a single User.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.User;
import com.tortavo.base.view.IBaseView;

public interface WxView extends IBaseView<User> {
}
