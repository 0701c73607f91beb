/*
 * Abstract presenter base that takes all its behaviour from StormBaseMvpPresenter and marks it as
 * this app's Presenter role.
 */
package com.bellatra.lrapp.mvp.base.presenter;

import com.bellatra.lrapp.mvp.base.BaseMvpMembers;
import com.coder.zzq.mvp.presenter.StormBaseMvpPresenter;

public abstract class BaseMvpPresenter<V extends BaseMvpMembers.View, M extends BaseMvpMembers.Model>
        extends StormBaseMvpPresenter<V, M> implements BaseMvpMembers.Presenter<V, M> {
}
