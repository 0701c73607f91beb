/*
 * Shows the earnings info for joining one club and lets the user move on to the data-entry screen
 * for it. The club id, name, code and description arrive as intent extras. The club id is sent
 * through ApplyPresenter, which reports back through the ApplyView callbacks. On success the first
 * returned item fills the header (image, title and text) and the remaining items go to the list
 * adapter. Tapping tv_select forwards the same four extras to DataGYHActivity.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ApplyBean;
import com.capgemini.app.presenter.ApplyPresenter;
import com.capgemini.app.ui.adatper.GyhItemAdapter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.ApplyView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class ApplyGYHActivity extends BaseActivity implements ApplyView {

    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    RequestBean requestBean;
    ApplyPresenter applyPresenter;
    String clubId, clubName, clubDesc, clubCode;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title_one)
    TextView tvTitleOne;
    @BindView(R.id.tv_title_context)
    TextView tvTitleContext;
    GyhItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before getJoinClubEarningsInfo runs, because it writes to title.
        ButterKnife.bind(this);
        applyPresenter = new ApplyPresenter(this);
        // Registering the presenter as a lifecycle observer lets it follow this activity's
        // lifecycle events.
        getLifecycle().addObserver(applyPresenter);
        getJoinClubEarningsInfo();
    }

    private void getJoinClubEarningsInfo() {
        // getStringExtra returns null for a missing extra, and a null clubName is concatenated
        // into the title as the text null.
        clubId = getIntent().getStringExtra("clubId");
        clubName = getIntent().getStringExtra("clubName");
        clubCode = getIntent().getStringExtra("clubCode");
        clubDesc = getIntent().getStringExtra("clubDesc");
        title.setText("加入" + clubName);
        requestBean = new RequestBean();
        requestBean.addParams("clubId", clubId);
        applyPresenter.getJoinClubEarningsInfo(requestBean, true);
    }

    @Override
    public void initView() {
        mAdapter = new GyhItemAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_gyh;
    }

    @OnClick({R.id.back, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_select:
                // The four club extras are passed on unchanged, so the next screen receives the
                // same club this one was opened for.
                Intent intent = new Intent(activity, DataGYHActivity.class);
                intent.putExtra("clubId", clubId);
                intent.putExtra("clubName", clubName);
                intent.putExtra("clubCode", clubCode);
                intent.putExtra("clubDesc", clubDesc);
                AnimationUtil.openActivity(activity, intent);
                break;
            default:
                break;
        }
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
    public void loadDataSuccess(List<ApplyBean> tData) {
        // A null or empty result leaves the header and the list exactly as they were.
        if (tData != null && tData.size() > 0) {
            Glide.with(activity).load(tData.get(0).getPicUrl()).into(ivBg);
            tvTitleOne.setText(tData.get(0).getTitle());
            // Turns the HTML line breaks into newlines for the TextView, so "a<br>b" shows as two
            // lines.
            tvTitleContext.setText(tData.get(0).getContent().replace("<br>", "\n"));
            // Removes the header item from the received list itself, so a result of 3 items leaves
            // 2 rows in the adapter.
            tData.remove(0);

            mAdapter.setmDataList(tData);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Failures surface only as a toast with the presenter's message, and the screen keeps
        // whatever it showed before.
        ToastUtil.showToast(activity, errorMsg);
    }

}
