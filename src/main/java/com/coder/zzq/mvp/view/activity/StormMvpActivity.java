/*
 * Base activity that runs a fixed page setup in onCreate and ties a presenter to the page's
 * lifetime. Hooks for intent extras, dependency injection and window settings run before any
 * layout is set, then views are bound and initialised. The presenter comes through the injected
 * setter, which attaches this view, and is detached in onDestroy.
 */
package com.coder.zzq.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.coder.zzq.mvp.StormMvpMembers;

import javax.inject.Inject;

/**
 * <pre>
 *    desc   : MVP Activity 的基类，初始化页面并绑定 Presenter
 * </pre>
 */
public abstract class StormMvpActivity<P extends StormMvpMembers.Presenter> extends AppCompatActivity implements StormMvpMembers.View<P> {

    /**
     * Returned by provideContentLayout to skip setContentView; ButterKnife binding and initView
     * still run.
     */
    public static final int NO_CONTENT_LAYOUT = 0;

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extractIntentExtra(this.getIntent());
        // Runs before initView and doOnPageLoad, so a presenter injected here is already attached
        // when they run.
        injectDependencies();
        processWindow();

        if (provideContentLayout() != NO_CONTENT_LAYOUT) {
            setContentView(provideContentLayout());
        }

        ButterKnife.bind(this);
        initView();

        if (getPresenter() != null) {
            getPresenter().doOnPageLoad();
        }
    }

    @Override
    @Inject
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;

        // A null presenter is stored unattached, and the later null checks skip it.
        if (this.mPresenter != null) {
            this.mPresenter.attachView(this);
        }
    }

    @Override
    public P getPresenter() {
        return this.mPresenter;
    }

    @Override
    public abstract void showLoadingIndicator(String tips);

    @Override
    public abstract void hideLoadingIndicator();

    @Override
    protected void onDestroy() {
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
     * 获取 intent 中的 extra 参数
     */
    protected void extractIntentExtra(Intent extra) {
    }

    /**
     * 页面加载时获取视图布局
     */
    protected abstract int provideContentLayout();

    /**
     * 页面 View 初始化
     */
    protected abstract void initView();

    /**
     * 页面 Window 属性处理
     */
    protected void processWindow() {
    }
}
