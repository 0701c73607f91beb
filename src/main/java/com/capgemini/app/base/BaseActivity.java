/*
 * Provides the shared lifecycle for the app's screens. onCreate registers the activity with
 * ActivityCollector, reads intent extras and lets subclasses inject a presenter. It then inflates
 * the layout, binds views, and attaches and starts the presenter; onDestroy reverses this. It also
 * owns a lazily created progress dialog and a floating chat button in the content frame, whose
 * visibility is recomputed on every resume from a stored flag. A tap on that button calls clickIm
 * on every live BaseActivity listed by ActivityCollector, so any screen overriding clickIm reacts.
 */
package com.capgemini.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.mvp.base.BaseMvpMembers;
import com.bellatra.lrapp.utils.SPUtils;
import com.capgemini.app.util.ActivityCollector;
import com.capgemini.app.util.ToastUtil;

/**
 * Activity 基类：加载布局、绑定控件、登记到 ActivityCollector，并显示车间 IM 悬浮入口
 */
public abstract class BaseActivity<P extends BaseMvpMembers.Presenter> extends AppCompatActivity {

    /**
     * Self-reference for subclasses, assigned in onCreate before any subclass hook runs.
     */
    protected BaseActivity activity;
    //当前页面是否显示 IM 悬浮入口
    protected boolean isCanShowIm = true;
    /**
     * Must be set through setPresenter before onCreate reaches the attach step, that is in
     * extractIntentExtra or injectDependencies, to be attached and started. When it is null,
     * attach, startUp and detach are all skipped.
     */
    private P mPresenter;
    private ProgressDialog progressDialog;
    /**
     * Created the first time the button must be shown, and only toggled after that.
     */
    private ImageView imView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityCollector.addActivity(this);
        // Extras are read before injection and layout, so both the presenter setup and getLayoutId
        // can already use them.
        extractIntentExtra(getIntent());
        injectDependencies();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up views in the inflated layout. It
        // comes before initView, so bound fields are ready there.
        ButterKnife.bind(this);
        if (mPresenter != null) {
            // The cast requires any subclass that has a presenter to also implement
            // BaseMvpMembers.View; otherwise it throws ClassCastException.
            mPresenter.attachView((BaseMvpMembers.View) this);
        }
        initView();
        if (mPresenter != null) {
            // Runs last, after the view is attached and initView has finished.
            mPresenter.startUp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, so the button follows a stored flag that was changed while
        // other screens were in front.
        imViewChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed here, before the activity's window goes away.
        closeProgressDialog();
        // Detaches only while still attached, so a presenter that is already detached is left
        // alone.
        if (mPresenter != null && mPresenter.isViewAttached()) {
            mPresenter.detachView();
        }
        ActivityCollector.removeActivity(this);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * 依赖注入
     */
    protected void injectDependencies() {
    }

    /**
     * 获取 intent 中的 extra 参数
     */
    protected void extractIntentExtra(Intent intent) {
    }

    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void showLoadingIndicator(String tips) {
        showProgressDialog(tips);
    }

    public void hideLoadingIndicator() {
        closeProgressDialog();
    }

    public void showProgressDialog(String msg) {
        // Showing a dialog on a finishing activity can fail, so the request is ignored.
        if (isFinishing()) {
            return;
        }
        // One dialog per activity is reused; later calls only replace its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Outside touches do not close it, but the back key can, since the dialog stays
            // cancelable.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        // Does nothing if the dialog was never created or is not showing, so onDestroy can call it
        // unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 请求失败时提示，页面未处理时使用
     */
    public void loadDataError(String throwable) {
        ToastUtil.showToast(this, throwable);
    }

    /**
     * 点击 IM 悬浮入口，由持有车间 IM 信息的首页打开会话
     */
    public void clickIm() {
    }

    /**
     * 根据是否有进行中的车间 IM 显示或隐藏悬浮入口
     */
    public void imViewChange() {
        // Shown only when this screen allows it and the stored isShowIm flag is true; a missing
        // flag reads as false. For example, isCanShowIm false hides the button even when the flag
        // is true.
        boolean show = isCanShowIm && (boolean) SPUtils.get(JLRApplication.getInstance(), "isShowIm", false);
        // Screens that never need the button never add it to their view tree.
        if (imView == null) {
            if (!show) {
                return;
            }
            imView = new ImageView(this);
            imView.setImageResource(android.R.drawable.sym_action_chat);
            // 48 dp in pixels; at density 3.0 this gives 144 px.
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
            // Right margin is half the size and bottom margin twice it: 72 px and 288 px at
            // density 3.0.
            params.setMargins(0, 0, size / 2, size * 2);
            ((FrameLayout) findViewById(android.R.id.content)).addView(imView, params);
            imView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every collected BaseActivity gets clickIm, not only this one. The default is
                    // empty, so only overriding screens act.
                    for (Activity a : ActivityCollector.getList()) {
                        if (a instanceof BaseActivity) {
                            ((BaseActivity) a).clickIm();
                        }
                    }
                }
            });
        }
        // Also runs for an existing button when show is false; GONE removes it from layout.
        imView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
