/*
 * Lists the rights attached to an order and offers a button to dial an assistance phone number.
 * When bean holds a RsaRightsBean, its detail list is shown directly through FollowServiceAdapter.
 * Otherwise the order id is sent to EquityServicePresenter, and the result comes back in
 * loadDataSuccess, which fills FollowServiceOrderAdapter. The presenter is registered as a
 * lifecycle observer and reports back through the EquityServiceView callbacks.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.RsaEquityBean;
import com.capgemini.app.bean.RsaRightsBean;
import com.capgemini.app.presenter.EquityServicePresenter;
import com.capgemini.app.ui.adatper.FollowServiceAdapter;
import com.capgemini.app.ui.adatper.FollowServiceOrderAdapter;
import com.capgemini.app.view.EquityServiceView;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EquityServiceActivity extends BaseActivity implements EquityServiceView {

    /**
     * The presenter is built with this activity as its view and, once added as an observer,
     * receives the activity's lifecycle events.
     */
    EquityServicePresenter presenter;
    RequestBean requestBean;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;

    String tel;
    RsaRightsBean bean;
    FollowServiceAdapter mAdapter;
    String orderId;
    FollowServiceOrderAdapter followServiceOrderAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new EquityServicePresenter(this);
        getLifecycle().addObserver(presenter);
        // requestBean is created once and reused; followEquity adds orderId to it on each call.
        requestBean = new RequestBean();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // bean and orderId come from intent extras read in initView. A non-null bean already
        // carries its list, so no request is made and followServiceOrderAdapter stays null.
        if (bean !=null){
            mAdapter = new FollowServiceAdapter(activity);
            mAdapter.setmDataList(bean.getOrderRightsDetailList());
            recyclerView.setAdapter(mAdapter);
        }else {
            followServiceOrderAdapter = new FollowServiceOrderAdapter(activity);
            recyclerView.setAdapter(followServiceOrderAdapter);
            followEquity();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_equity_service;
    }

    @Override
    public void initView() {
        title.setText("权益服务");
        bean = (RsaRightsBean) getIntent().getSerializableExtra("bean");
        orderId = getIntent().getStringExtra("orderId");

    }

    private void followEquity() {
        requestBean.addParams("orderId",orderId);
        Log.e("xxx","orderId="+orderId);
        presenter.searchRsaRightsHistory(requestBean,true);
    }
    @OnClick({R.id.back, R.id.iv_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.iv_right) {
            callRSAPhone();
        }
    }
    private void callRSAPhone() {
        tel = "400 000 0000";
        PermissionUtils.getPermission(activity, Config.callPermissions, getString(R.string.phone_permission_content), getString(R.string.phone_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                // The dialog text is picked by AppUtils.isLanAndJa and ends with the number, so
                // the user sees it before confirming.
                String content = AppUtils.isLanAndJa() ? "欢迎使用路虎救援服务\n请拨打救援客服电话\n\n" + tel : "欢迎使用捷豹救援服务\n请拨打救援客服电话\n\n" + tel;
                // The grant callback can arrive after the activity has started finishing; a dialog
                // needs a live window, so it is skipped then.
                if (isFinishing()) {
                    return;
                }

                new CommomDialog(activity, R.style.dialog, content, null, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only the confirm button dials and dismisses the dialog; a cancel is left
                        // to CommomDialog.
                        if (confirm) {
                            PhoneUtils.CallP(activity, tel);
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataSuccess(RsaEquityBean tData) {
        // A null result, a null list or an empty list leaves the adapter untouched, so the screen
        // keeps whatever it showed before, which is empty on the first load.
        if (tData==null||tData.getOrderRightsDetailList()==null||tData.getOrderRightsDetailList().size()<=0){
            return;
        }
        followServiceOrderAdapter.setmDataList(tData.getOrderRightsDetailList());
        followServiceOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataError(String errorMsg) {

    }
}
