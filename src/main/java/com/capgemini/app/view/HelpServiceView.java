/*
 * View contract typed with SubjectBean, adding success and String failure callbacks for submitting
 * a contest.
 */
package com.capgemini.app.view;

import com.bellatra.lrapp.personalCenter.personCodeEntity.SubjectBean;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubmitConBean;
import com.tortavo.base.view.IBaseView;

public interface HelpServiceView extends IBaseView<SubjectBean> {
    void submitContestSuccess(SubmitConBean bean);

    void submitContestError(String string);
}
