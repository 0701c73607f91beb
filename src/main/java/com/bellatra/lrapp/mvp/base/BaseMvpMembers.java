/*
 * Binds the app's MVP roles to StormBaseMvpMembers through generics: a View is typed by its
 * Presenter, and a Presenter by its View and Model.
 */
package com.bellatra.lrapp.mvp.base;

import com.coder.zzq.mvp.StormBaseMvpMembers;

/**
 * 登录 MVP 的角色约定，沿用 StormBaseMvpMembers
 */
public interface BaseMvpMembers {

    interface View<P extends Presenter> extends StormBaseMvpMembers.View<P> {
    }

    interface Model extends StormBaseMvpMembers.Model {
    }

    interface Presenter<V extends View, M extends Model> extends StormBaseMvpMembers.Presenter<V, M> {
    }
}
