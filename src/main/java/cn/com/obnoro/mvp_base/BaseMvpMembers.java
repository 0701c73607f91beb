/*
 * Role interfaces extending StormMvpMembers' View, Model and Presenter; the only added contract is
 * the model's WeChat install check.
 */
package cn.com.obnoro.mvp_base;

import com.coder.zzq.mvp.StormMvpMembers;

/**
 * 个人中心 MVP 的角色约定，沿用 StormMvpMembers
 */
public interface BaseMvpMembers {

    interface View<P extends Presenter> extends StormMvpMembers.View<P> {
    }

    interface Model extends StormMvpMembers.Model {
        /**
         * 是否安装了微信
         */
        boolean isWeChatInstalled();
    }

    interface Presenter<V extends View, M extends Model> extends StormMvpMembers.Presenter<V, M> {
    }
}
