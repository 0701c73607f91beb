/*
 * Turns request outcomes into view callbacks. Code 1 passes the payload to loadDataSuccess, and
 * any other code passes the message to loadDataError. Transport errors run the base handling, then
 * pass the throwable's message to loadDataError.
 */
package com.capgemini.app.base;

import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.presenter.BasePresenterImp;
import com.tortavo.base.view.IBaseView;

/**
 * 没有自己处理结果的 Presenter 由这里把结果交给 View
 */
public class MyBasePresenterImp extends BasePresenterImp {

    public MyBasePresenterImp(IBaseView view) {
        super(view);
    }

    @Override
    public void requestSuccess(ResponseData data, String id) {
        if (view == null) {
            return;
        }
        // Only exactly 1 counts as success; a code of 0 or 200 goes to loadDataError.
        if (data.getCode() == 1) {
            view.loadDataSuccess(data.getObj());
        } else {
            view.loadDataError(data.getMsg());
        }
    }

    @Override
    public void requestError(Throwable error, String type) {
        super.requestError(error, type);
        view.loadDataError(error.getMessage());
    }
}
