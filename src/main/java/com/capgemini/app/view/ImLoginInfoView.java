/*
 * View contract typed with ImLoginInfoBean, adding callbacks for activating a transparency
 * workshop; unlike most views, the failure receives a BaseBean rather than a String.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ImJIhuoBean;
import com.capgemini.app.bean.ImLoginInfoBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

public interface ImLoginInfoView extends IBaseView<ImLoginInfoBean> {
    void activeTransparencyWorkResult(ImJIhuoBean data);

    void activeTransparencyWorkFail(BaseBean data);
}
