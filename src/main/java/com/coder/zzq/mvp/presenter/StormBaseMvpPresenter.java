/*
 * Base presenter that holds the view through a WeakReference and gets the model by injection or
 * setModel. It runs registered DetachCallbacks when the view detaches, which is how
 * LifecycleBinder disposes subscriptions. attachView must come before detachView, because
 * detachView dereferences mView.
 */
package com.coder.zzq.mvp.presenter;

import com.coder.zzq.mvp.StormBaseMvpMembers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class StormBaseMvpPresenter<V extends StormBaseMvpMembers.View,
        M extends StormBaseMvpMembers.Model>
        implements StormBaseMvpMembers.Presenter<V, M> {

    @Inject
    protected M mModel;
    protected WeakReference<V> mView;
    protected List<DetachCallback> mDetachCallbacks;

    @Override
    public void attachView(V view) {
        mView = new WeakReference<>(view);
        // Hands the view a reference back to this presenter.
        view.setPresenter(this);
    }

    @Override
    public void detachView() {
        // Clearing first makes isViewAttached return false while callbacks run. The callback list
        // is kept afterwards, so a later detach runs the same callbacks again.
        mView.clear();
        if (mDetachCallbacks != null && !mDetachCallbacks.isEmpty()) {
            for (int i = 0; i < mDetachCallbacks.size(); i++) {
                mDetachCallbacks.get(i).onViewDetached();
            }
        }
        mView = null;
    }

    @Override
    public abstract void startUp();

    @Override
    public boolean isViewAttached() {
        return getView() != null;
    }


    @Override
    public void addDetachCallback(DetachCallback callback) {
        if (mDetachCallbacks == null) {
            mDetachCallbacks = new ArrayList<>();
        }
        mDetachCallbacks.add(callback);
    }

    /**
     * 设置model
     */
    public void setModel(M model) {
        this.mModel = model;
    }

    @Override
    public V getView() {
        return mView != null ? mView.get() : null;
    }

    @Override
    public M getModel() {
        return mModel;
    }
}
