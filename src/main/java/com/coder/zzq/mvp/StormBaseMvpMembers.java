/*
 * Groups the view, model and presenter contracts. A presenter is attached to and detached from a
 * view, exposes both through getters, collects callbacks for detaching and is started through
 * startUp.
 */
package com.coder.zzq.mvp;

import com.coder.zzq.mvp.presenter.DetachCallback;

/**
 * MVP 各角色的约定：Presenter 绑定 View 时把自己交给 View，页面加载时调用 startUp
 */
public interface StormBaseMvpMembers {

    interface View<P extends Presenter> {

        void setPresenter(P presenter);

        void showLoadingIndicator(String tips);

        void hideLoadingIndicator();
    }

    interface Model {
    }

    interface Presenter<V extends View, M extends Model> {

        void attachView(V view);

        void detachView();

        void startUp();

        boolean isViewAttached();

        void addDetachCallback(DetachCallback callback);

        V getView();

        M getModel();
    }
}
