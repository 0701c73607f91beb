/*
 * View contract typed with ImWorkshopBean, with String success and failure callbacks for
 * collecting a business card and confirming an increment.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ImWorkshopBean;
import com.tortavo.base.view.IBaseView;

public interface ChatView extends IBaseView<ImWorkshopBean> {
    void collectBusinessCardResult(String msg);

    void collectBusinessCardResultFail(String msg);

    void confirmIncrementResult(String msg);

    void confirmIncrementResultFail(String msg);
}
