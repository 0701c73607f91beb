/*
 * Shows the details of one coupon that the caller passes as a CouponBean.DataBean under the extra
 * "CouponBean". initView fills in the validity range, instructions, scope and attention text. It
 * also shows the consume-record and reservation buttons only for a matching use type and status.
 * Consume record forwards the same bean to ConsumeRecordActivity, and reservation routes on the
 * coupon's pick type. A CouponDetailsPresenter is created in onCreate and observes the activity
 * lifecycle. Of its view callbacks, only error and progress have bodies.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obnoro.service_booking.PickupActivity;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ApplyDealerCouponBean;
import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.bean.DMSCouponDetailsBean;
import com.capgemini.app.presenter.CouponDetailsPresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.CouponDetailsView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.tortavo.base.bean.RequestBean;

public class MyCouponDetailActivity extends BaseActivity implements CouponDetailsView {
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_instructions)
    TextView tv_instructions;
    @BindView(R.id.tv_bizld)
    TextView tv_bizld;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.iv_zxing)
    ImageView iv_zxing;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_consume_record)
    TextView tvConsumeRecord;

    @BindView(R.id.tv_reservation)
    TextView tvReservation;

    /**
     * Set once in initView from the intent and read again by the click handler.
     */
    private CouponBean.DataBean couponDataBean;

    CouponDetailsPresenter presenter;
    RequestBean requestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is handed this activity as its CouponDetailsView. Registering it as a
        // lifecycle observer ties it to this activity's lifecycle events.
        presenter = new CouponDetailsPresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycoupon_detail;
    }

    @Override
    public void initView() {
        title.setText("我的卡券");

        // Read under the key "CouponBean", the same key the consume-record screen is given below.
        couponDataBean = (CouponBean.DataBean) getIntent().getSerializableExtra("CouponBean");
        if (couponDataBean != null) {
            couponDataBean.getCouponsId();
        }
        // Start and end dates are joined by " 至 ", for example start + " 至 " + end.
        tv_time.setText(couponDataBean.getUserCouponsStartDate() + " 至 " + couponDataBean.getUserCouponsEndDate());
        tv_instructions.setText(couponDataBean.getCouponsInstruction());
        tv_bizld.setText(couponDataBean.getCouponsScope());
        mTvAttention.setText(couponDataBean.getCouponsAttention());
        // The consume-record button depends on an exact string match on the use type.
        if (couponDataBean.getCouponsUseType().equals("服务储值券")) {
            tvConsumeRecord.setVisibility(View.VISIBLE);
        } else {
            tvConsumeRecord.setVisibility(View.GONE);
        }


        // The constant is called first, so a null status hides the button. "CSTATUS01" is also the
        // only status the coupon list screen requests.
        if ("CSTATUS01".equals(couponDataBean.getUserCouponsStatus())) {
            tvReservation.setVisibility(View.VISIBLE);
        } else {
            tvReservation.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.back, R.id.tv_consume_record, R.id.tv_reservation})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_consume_record) {//消费记录
            Intent intent = new Intent(this, ConsumeRecordActivity.class);
            intent.putExtra("CouponBean", couponDataBean);
            startActivity(intent);
        } else if (id == R.id.tv_reservation) {
            // Pick types 1 and 2 go to PickupActivity with that number and the screen title. Any
            // other value, including 0, opens VehicleBookingActivity.
            if (couponDataBean.getCouponsPickType() == 1) {
                PickupActivity.startAction(this, "我的卡券", 1);
            } else if (couponDataBean.getCouponsPickType() == 2) {
                PickupActivity.startAction(this, "我的卡券", 2);
            } else {
                Intent intent = new Intent(activity, VehicleBookingActivity.class);
                AnimationUtil.openActivity(activity, intent);
            }
        }
    }

    /**
     * Intentionally left blank, as is applyDealerCouponResult below: this screen renders only from
     * the intent bean.
     */
    @Override
    public void loadDataSuccess(DMSCouponDetailsBean bean) {

    }

    @Override
    public void loadDataError(String errorMsg) {
        // Errors are logged and also shown to the user as a toast.
        Log.i("xxx", "loadDataError==" + errorMsg);
        ToastUtil.showToast(activity, errorMsg);
    }

    @Override
    public void applyDealerCouponResult(ApplyDealerCouponBean bean) {

    }

    @Override
    public void applyDealerCouponErrorResult(String bean) {

    }

    /**
     * Progress callbacks map onto BaseActivity's dialog, shown with an empty message.
     */
    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }
}
