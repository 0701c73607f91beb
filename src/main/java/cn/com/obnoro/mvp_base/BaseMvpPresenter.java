/*
 * Presenter base binding StormMvpPresenter to the BaseMvp roles; its constructor passes the model
 * to the superclass.
 */
package cn.com.obnoro.mvp_base;

import com.coder.zzq.mvp.presenter.StormMvpPresenter;

public abstract class BaseMvpPresenter<V extends BaseMvpMembers.View, M extends BaseMvpMembers.Model>
        extends StormMvpPresenter<V, M> implements BaseMvpMembers.Presenter<V, M> {

    public BaseMvpPresenter(M model) {
        super(model);
    }
}
