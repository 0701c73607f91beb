/*
 * Shows the user's bound cars from a single request and lets them open a car for editing or bind a
 * new one. CarListPresenter fetches the list and reports back through the CarListView callbacks.
 * setData swaps in the result and updates CarItemAdapter, then either prompts the user to bind a
 * car when there are none or caches the response. Editing and binding are started for a result,
 * and a RESULT_OK from either triggers a fresh fetch. When the screen is opened with a pickUp
 * extra, leaving it returns RESULT_OK to the caller.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.presenter.CarListPresenter;
import com.capgemini.app.view.CarListView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.personalCenter.adapter.CarItemAdapter;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车库
 */
public class MyCarListActivity extends BaseActivity implements CarListView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    CarItemAdapter mAdapter;
    private String token, userId;
    List<CarBean> pois = new ArrayList<>();

    CarListPresenter presenter;
    RequestBean requestBean;

    /**
     * Non-empty when the caller expects a result; both back paths then set RESULT_OK before
     * finishing.
     */
    String pickUp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取车辆列表
        presenter = new CarListPresenter(this);
        getLifecycle().addObserver(presenter);

        // initData sends the first list request using the userId read in initView.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_carlist;
    }

    @Override
    public void initView() {
        title.setText("我的车库");
        userId = AppUtils.getUserId();
        token = AppUtils.getToken();

        pickUp = getIntent().getStringExtra("pickUp");
    }

    private void initData() {
        mAdapter = new CarItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        getCarList();

        mAdapter.setOnItemClickListener(new CarItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes pois, which setData replaces with each response.
                startEditCar(pois.get(position));
            }
        });
    }

    private void startEditCar(CarBean dataBean) {
        Intent intent = new Intent(activity, EditCarActivity.class);
        intent.putExtra("bean", dataBean);
        // Opens with request code DEFAULT (11) so that onActivityResult can reload the list after
        // an edit.
        AnimationUtil.openActivity(activity, intent, DEFAULT);
    }

    /**
     * Request codes are 10 for binding a car and 11 for editing one; onActivityResult compares
     * against the same numbers.
     */
    private final int BINDCAR = 10, DEFAULT = 11;

    private void bindCar() {
        Intent intent = new Intent(activity, BindCarActivity.class);
        intent.putExtra("flag", "1");
        AnimationUtil.openActivity(activity, intent, BINDCAR);
    }

    @OnClick({R.id.back, R.id.tv_add_car})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {
            if (StringUtil.isEmpty(pickUp)){
                finish();
            }else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (viewId == R.id.tv_add_car) {
            bindCar();
        }
    }

    //====================================返回键========================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the back button and returns true so the default handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (StringUtil.isEmpty(pickUp)){
                finish();
            }else {
                setResult(RESULT_OK);
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 编辑车辆返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit (11) or bind (10) reloads the list, while a cancelled result leaves it
        // as it is.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            //刷新数据
            getCarList();
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            //绑定完成 刷新数据
            getCarList();
        }
    }

    /**
     * 查询车辆列表
     */
    private void getCarList() {

        requestBean = new RequestBean();
        requestBean.addParams("userId", userId);
        requestBean.addParams("appType", "APP02");
        // Asks for one page of up to 20 cars starting at displayStart 1; no further pages are
        // requested.
        requestBean.addParams("displayStart", 1);
        requestBean.addParams("displayLength", 20);

        presenter.userIdQuery(requestBean, true);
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
    public void loadDataSuccess(CarBean.CarBeanBig tData) {
        if (tData != null) {
            setData(tData);
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // A failure is only logged, and the list keeps its earlier contents.
        Log.e("xxx", "response==" + errorMsg);
    }

    private void setData(CarBean.CarBeanBig code) {

        // Replaces the list reference, so the click listener reads the new data.
        pois = code.getData();

        // With no cars, the adapter is emptied and the dialog returns early, so the "cars" cache
        // is not updated.
        if (pois.size() <= 0) {
            mAdapter.setmDataList(pois);
            mAdapter.notifyDataSetChanged();
            //提示绑定车辆
            new CommomDialog(this, R.style.dialog, "您尚未绑定任何车辆", null, new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        bindCar();
                    }
                    dialog.dismiss();
                }
            })
                    .setPositiveButton("去绑定")
                    .setNegativeButton("取消")
                    .show();

            return;
        }

        mAdapter.setmDataList(pois);
        mAdapter.notifyDataSetChanged();

        // The whole response is stored through SPUtils under the key "cars".
        SPUtils.setObjectToShare(this, code, "cars");
    }


}
