/*
 * Presenter base like StormBaseMvpPresenter, except the model comes through the constructor,
 * attach does not call setPresenter, and doOnPageLoad is an empty hook. Registered DetachCallbacks
 * run on detach, which lets LifecycleBinder dispose subscriptions.
 */
package com.coder.zzq.mvp.presenter;

import com.coder.zzq.mvp.StormMvpMembers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class StormMvpPresenter<V extends StormMvpMembers.View,
        M extends StormMvpMembers.Model>
        implements StormMvpMembers.Presenter<V, M> {

    protected WeakReference<V> mView;
    protected M mModel;
    protected List<DetachCallback> mDetachCallbacks;

    public StormMvpPresenter(M model) {
        this.mModel = model;
    }

    @Override
    public void attachView(V view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        mView.clear();
        // mView is nulled before the callbacks run, so they see isViewAttached as false. A missing
        // or empty list skips the loop, and the list is not cleared afterwards.
        mView = null;
        if (mDetachCallbacks != null && !mDetachCallbacks.isEmpty()) {
            for (int i = 0; i < mDetachCallbacks.size(); i++) {
                mDetachCallbacks.get(i).onViewDetached();
            }
        }
    }

    @Override
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * The list is created on the first registration; a callback added twice runs once per entry.
     */
    @Override
    public void addDetachCallback(DetachCallback callback) {
        if (mDetachCallbacks == null) {
            mDetachCallbacks = new ArrayList<>();
        }
        mDetachCallbacks.add(callback);
    }

    @Override
    public void doOnPageLoad() {

    }


    @Override
    public V getView() {
        return mView != null && mView.get() != null ? mView.get() : null;
    }

    @Override
    public M getModel() {
        return mModel;
    }
}
