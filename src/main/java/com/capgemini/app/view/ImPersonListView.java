/*
 * View contract typed with a list of ImPersonBean, with String result and failure callbacks for
 * praising an SA and sending an at-mention message.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ImPersonBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface ImPersonListView extends IBaseView<List<ImPersonBean>> {
    void praiseForSAResult(String bean);

    void praiseForSAFail(String bean);

    void atImUserMsgResult(String bean);

    void atImUserMsgFail(String bean);
}
