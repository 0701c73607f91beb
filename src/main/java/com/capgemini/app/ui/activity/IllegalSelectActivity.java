/*
 * Shows the result of a vehicle violation query handed over by the launching screen: a serialized
 * ViolationBean plus four car strings read from the intent. onCreate calls initView to set the
 * title, then initData to fill the header views, toggle the empty placeholder and attach a
 * vertical list of violation items. Both the back icon and the system back button return RESULT_OK
 * with an empty Intent.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ViolationBean;
import com.capgemini.app.ui.adatper.ViolationItemAdapter;
import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class IllegalSelectActivity extends BaseActivity {


    ViolationItemAdapter mAdapter;
    @BindView(R.id.recycle_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_car_vin)
    TextView mTvCarVin;
    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_branch)
    TextView mTvBranch;
    @BindView(R.id.rl_is_null)
    RelativeLayout mRlIsNull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_illegal_select;
    }

    @Override
    public void initView() {
        mTvTitle.setText("查询结果");

    }

    /**
     * Filled from the "data" extra in initData and read there without a null check, so the caller
     * must always supply it along with a non-null list.
     */
    ViolationBean data;

    private void initData() {
        data = (ViolationBean) getIntent().getSerializableExtra("data");
        String carNo = getIntent().getStringExtra("carNo");
        String carVin = getIntent().getStringExtra("carVin");
        String carEngineNo = getIntent().getStringExtra("carEngineNo");
        String carName = getIntent().getStringExtra("carName");
        // The engine number goes into the view bound to tv_car_num, while carNo goes into
        // tv_car_no.
        mTvCarNum.setText(carEngineNo);
        mTvCarNo.setText(carNo);
        mTvCarVin.setText(carVin);
        mTvCarName.setText(TextUtils.isEmpty(carName) ? "" : carName);
        mTvMoney.setText(data.getAllMoney());
        mTvBranch.setText(data.getAllFen());
        // Concatenating with "" turns the count into a String, so setText shows it as text.
        mTvNum.setText("" + data.getVSize());
        // An empty list shows the rl_is_null placeholder and any other size hides it; the adapter
        // is still attached with the same list in both cases.
        if (data.getLists().size() == 0) {
            mRlIsNull.setVisibility(View.VISIBLE);
        } else {
            mRlIsNull.setVisibility(View.GONE);
        }
        mAdapter = new ViolationItemAdapter(activity, data.getLists());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Sends the same empty RESULT_OK as onBackPressed, so the caller gets one result whichever
        // way the screen is left.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
        super.onBackPressed();

    }
}
