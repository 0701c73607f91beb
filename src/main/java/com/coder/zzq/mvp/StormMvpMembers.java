/*
 * Follows the same three-role contract as the base version, except that the view also returns its
 * presenter through getPresenter and the presenter's start hook is doOnPageLoad.
 */
package com.coder.zzq.mvp;

import com.coder.zzq.mvp.presenter.DetachCallback;

/**
 * MVP 各角色的约定：Presenter 由 View 注入，页面加载时调用 doOnPageLoad
 */
public interface StormMvpMembers {

    interface View<P extends Presenter> {

        void setPresenter(P presenter);

        P getPresenter();

        void showLoadingIndicator(String tips);

        void hideLoadingIndicator();
    }

    interface Model {
    }

    interface Presenter<V extends View, M extends Model> {

        void attachView(V view);

        void detachView();

        boolean isViewAttached();

        void addDetachCallback(DetachCallback callback);

        void doOnPageLoad();

        V getView();

        M getModel();
    }
}
