package com.coder.zzq.mvp.presenter;

/**
 * view 与 presenter 解绑时回调
 */
public interface DetachCallback {
    void onViewDetached();
}
