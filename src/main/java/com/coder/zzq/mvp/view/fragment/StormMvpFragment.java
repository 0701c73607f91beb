/*
 * Runs injectDependencies in onCreate, where an injected presenter is attached to this fragment.
 * It then inflates the layout from provideLayoutRes, binds views with ButterKnife and runs
 * initView. The binding is released in onDestroyView and the presenter is detached in onDestroy.
 * Because the presenter is attached once and detached only in onDestroy, it stays attached while
 * the view is destroyed and recreated.
 */
package com.coder.zzq.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.coder.zzq.mvp.StormMvpMembers;

import javax.inject.Inject;

/**
 * <pre>
 *    desc   : MVP Fragment 的基类，初始化页面并绑定 Presenter
 * </pre>
 */
public abstract class StormMvpFragment<P extends StormMvpMembers.Presenter> extends Fragment implements StormMvpMembers.View<P> {

    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any view exists, so a presenter set here is attached before initView.
        injectDependencies();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(provideLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // Runs after binding, so the bound view fields are already filled.
        initView();
    }

    @Override
    @Inject
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;

        // A null presenter is stored, but nothing is attached.
        if (this.mPresenter != null) {
            this.mPresenter.attachView(this);
        }
    }

    @Override
    public P getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // The binder is null only until the first onViewCreated.
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getPresenter() != null) {
            getPresenter().detachView();
        }
    }

    /**
     * 依赖注入
     */
    protected void injectDependencies() {
    }

    /**
     * 页面加载时获取视图布局
     */
    protected abstract int provideLayoutRes();

    /**
     * 页面 View 初始化
     */
    protected abstract void initView();
}
