/*
 * Lets the user pick one rights service from the list passed in the intent and confirm it for an
 * order. The list comes from the RsaRightsBean extra and the order from orderId. Clicking a row
 * either marks it checked or toggles its text, and the last clicked row is kept in
 * orderRightsBean. Pressing tv_submit sends that row's rightsCode through FollowEquityPresenter. A
 * successful answer closes the screen, and a failure shows a toast.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.RsaRightsBean;
import com.capgemini.app.presenter.FollowEquityPresenter;
import com.capgemini.app.ui.adatper.FollowEquityAdapter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.FollowEquityView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 权益服务 界面
 */
public class FollowEquityActivity extends BaseActivity implements FollowEquityView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    FollowEquityAdapter mAdapter;

    /**
     * Order the chosen right is confirmed for, read from the intent in initView.
     */
    String orderId;
    List<RsaRightsBean.OrderRightsBean> list = new ArrayList<>();

    RequestBean requestBean;

    FollowEquityPresenter presenter;
    /**
     * Row last clicked on either of its views. It stays null until the user clicks a row, which
     * keeps submit from doing anything.
     */
    RsaRightsBean.OrderRightsBean orderRightsBean;

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FollowEquityPresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_equity;
    }

    @Override
    public void initView() {
        title.setText("权益服务");
        RsaRightsBean rightsBean = (RsaRightsBean) getIntent().getSerializableExtra("bean");
        orderId = getIntent().getStringExtra("orderId");
        mAdapter = new FollowEquityAdapter(activity);
        // The intent's list is used only when it has items. Otherwise the empty list from the
        // field is shown, so the adapter never receives null.
        if (rightsBean != null && rightsBean.getOrderRights() != null && rightsBean.getOrderRights().size() > 0) {
            list = rightsBean.getOrderRights();
        }
        mAdapter.setmDataList(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 单击事件
        mAdapter.setOnItemClickListener(new FollowEquityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int childPosition) {
                // Any click on a row records it as the selection, whichever child view was hit.
                orderRightsBean = list.get(childPosition);
                switch (view.getId()) {
                    // Clicking the row body makes it the only checked row. Rows are compared by
                    // identity, so a row that merely looks equal to the clicked one stays
                    // unchecked.
                    case R.id.rl_root:
                        for (RsaRightsBean.OrderRightsBean bean : list) {
                            if (bean == orderRightsBean) {
                                bean.setCheck(true);
                            }else {
                                bean.setCheck(false);
                            }
                        }
                        break;
                    // Any other clicked view toggles the text of the clicked row and turns it off
                    // on every other row, so at most one row shows its text. Example: clicking the
                    // same row twice first shows the text, then hides it.
                    default:
                        for (RsaRightsBean.OrderRightsBean bean : list) {
                            if (bean == orderRightsBean) {
                                if (bean.isText()) {
                                    bean.setText(false);
                                }else {
                                    bean.setText(true);
                                }
                            }else {
                                bean.setText(false);
                            }
                        }
                        break;
                }
                // The whole list is handed back and redrawn, since one click can change the flags
                // of every row.
                mAdapter.setmDataList(list);
                mAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                // Nothing is sent until a row has been clicked.
                if (orderRightsBean == null) {
                    return;
                }
                // 选择了服务列表中的某项服务器后，点击确定按钮 （权益服务单选）
                confirmRsaRights();
                break;
        }
    }

    //选择了服务列表中的某项服务器后，点击确定按钮 （权益服务单选）
    private void confirmRsaRights() {
        // Adds the order, the user, the chosen rightsCode and the app type to the request and
        // submits it. The answer comes back in loadDataSuccess or loadDataError.
        requestBean.addParams("orderId", orderId);
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("rightsCode", orderRightsBean.getRightsCode());
        requestBean.addParams("appType", "APP02");
        presenter.confirmRsaRights(requestBean, true);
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
    public void loadDataSuccess(BaseBean tData) {
        // Closes the screen on any successful answer; the content of tData is not read.
        finish();
    }

    @Override
    public void loadDataError(String string) {
        // On failure the screen stays open so the user can choose again.
        ToastUtil.showToast(activity,string);
    }
}
