/*
 * Generic view contract; loadDataSuccess receives T, and loadDataError receives a message string.
 */
package com.tortavo.base.view;

/**
 * View层接口
 */
public interface IBaseView<T> {

    void showProgress();

    void disimissProgress();

    void loadDataSuccess(T tData);

    void loadDataError(String throwable);
}
