/*
 * Fetches a generated subject and submits a contest entry for a HelpServiceView. generateSubject
 * and submitContest send token-carrying calls through modelImpl. requestSuccess casts a code-1
 * payload to SubjectBean or SubmitConBean. In both requestSuccess and requestError, failures of
 * the subject fetch go to loadDataError and failures of the submission go to submitContestError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.ExceptionUtil;
import com.capgemini.app.view.HelpServiceView;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubjectBean;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubmitConBean;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

public class HelpServicePresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public HelpServicePresenter(IBaseView mIBaseView) {
        super(mIBaseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData mData, String flag) {
        if (1 == mData.getCode()) {
            switch (flag) {
                case "generateSubject":
                    ((HelpServiceView) view).loadDataSuccess((SubjectBean) mData.getObj());
                    break;
                case "submitContest":
                    ((HelpServiceView) view).submitContestSuccess((SubmitConBean) mData.getObj());
                    break;
            }
        } else {
            // Failures reported by the server (code not 1) use getMsg(), and a flag matched by
            // neither case produces no callback.
            switch (flag) {
                case "generateSubject":
                    view.loadDataError("" + mData.getMsg());
                    break;
                case "submitContest":
                    ((HelpServiceView) view).submitContestError("" + mData.getMsg());
                    break;
            }
        }
    }

    public void generateSubject(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.generateSubject(JLRApplication.getToken(), mRequestBean.getParam()), this, "generateSubject", isShow);
    }

    /**
     * This override does not call super.requestError. After routing the exception message by flag,
     * it calls view.disimissProgress() for every flag, unmatched ones included.
     */
    @Override
    public void requestError(Throwable throwable, String flag) {
        // ExceptionUtil.getExceptionMsg turns the throwable into the text shown, and the
        // empty-string prefix turns a null message into the text "null".
        switch (flag) {
            case "generateSubject":
                view.loadDataError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
            case "submitContest":
                ((HelpServiceView) view).submitContestError("" + ExceptionUtil.getExceptionMsg(throwable));
                break;
        }
        view.disimissProgress();
    }

    /**
     * Its flag is matched in both result hooks, on the submitContest callbacks.
     */
    public void submitContest(RequestBean mRequestBean, boolean isShow) {
        modelImpl.getDataFromHttp(serviceApi.submitContest(JLRApplication.getToken(), mRequestBean.getParam()), this, "submitContest", isShow);
    }
}
