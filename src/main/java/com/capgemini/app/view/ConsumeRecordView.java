/*
 * View contract binding IBaseView to ConsumeRecordBean.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ConsumeRecordBean;
import com.tortavo.base.view.IBaseView;

public interface ConsumeRecordView extends IBaseView<ConsumeRecordBean> {
}
