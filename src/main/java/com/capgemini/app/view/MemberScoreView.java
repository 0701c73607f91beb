/*
 * View contract binding IBaseView to MemberScoreBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.MemberScoreBean;
import com.tortavo.base.view.IBaseView;

public interface MemberScoreView extends IBaseView<MemberScoreBean> {
}
