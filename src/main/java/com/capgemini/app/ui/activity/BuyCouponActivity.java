/*
 * Shows a confirmation screen for paying for a dealer coupon. The screen is filled from the coupon
 * and payment beans in the intent. A countdown disables the pay button once the payment window
 * runs out. On creation it asks the presenter for the dealer's payment ways and reveals only the
 * matching radio buttons. Tapping pay hands the trade details to the inherited pay flow, and its
 * result code is reported back through the presenter. Whether that report succeeds or fails, the
 * screen closes open coupon details screens and opens the coupon list.
 */
package com.capgemini.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.bean.ApplyDealerCouponBean;
import com.capgemini.app.bean.DMSCouponDetailsBean;
import com.capgemini.app.bean.DMSCouponPayWay;
import com.capgemini.app.presenter.MyPaySelectPresenter;
import com.capgemini.app.util.ActivityCollector;
import com.capgemini.app.util.DateUtil;
import com.capgemini.app.view.MyPaySelectView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.yonyou.pay.bean.PayResponse;

import java.util.List;

//购买优惠券支付确认
public class BuyCouponActivity extends MyPayBaseActivity implements MyPaySelectView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_coupon_time)
    TextView tvCouponTime;
    @BindView(R.id.tv_coupon_dealer)
    TextView tvCouponDealer;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_confirm)
    TextView tvPayConfirm;
    @BindView(R.id.tv_title_price)
    TextView tvTitlePrice;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.rb_2)
    RadioButton rb_2;
    @BindView(R.id.rb_3)
    RadioButton rb_3;
    @BindView(R.id.rb_1_line)
    View rb_1_line;
    @BindView(R.id.rb_2_line)
    View rb_2_line;
    @BindView(R.id.rb_3_line)
    View rb_3_line;
    /**
     * Payment session from the "bean" extra; its server time and payment start time drive the
     * countdown, and its trade id, key, channel and app id feed the pay call.
     */
    ApplyDealerCouponBean applyDealerCouponBean;
    DMSCouponDetailsBean couponDetailsBean;
    RequestBean requestBean;
    RequestBean requestBean2;
    /**
     * Milliseconds left to pay; each handler tick takes 1000 off, and it is never refreshed from
     * the server afterwards.
     */
    long surplusTime;
    String dealerCode,name;

    MyPaySelectPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_coupon;
    }

    @Override
    public void initView() {
        super.initView();
        applyDealerCouponBean = (ApplyDealerCouponBean) getIntent().getSerializableExtra("bean");
        couponDetailsBean = (DMSCouponDetailsBean) getIntent().getSerializableExtra("couponDetailsBean");
        dealerCode = (String) getIntent().getSerializableExtra("dealerCode");
        name=getIntent().getStringExtra("name");
        title.setText("确认支付");
        // couponDetailsBean is used without a null check, so the "couponDetailsBean" extra must be
        // present, and so must "bean" for the countdown below.
        tvCouponTitle.setText(couponDetailsBean.getTitle());
        // The validity line is only set when an expiration object exists; otherwise tvCouponTime
        // keeps its layout text.
        if (couponDetailsBean.getCouponExpirationVO() != null) {
            DMSCouponDetailsBean.CouponExpirationVOBean bean = couponDetailsBean.getCouponExpirationVO();
            String startTime = DateUtil.transferLongToDate("yyyy-MM-dd", bean.getBeginTime());
            String endTime = DateUtil.transferLongToDate("yyyy-MM-dd", bean.getEndTime());
            tvCouponTime.setText("有效期：" + startTime + "至" + endTime);
        }
        tvPrice.setText("¥ " + couponDetailsBean.getPurchaseAmount());
        tvTitlePrice.setText("¥ " + couponDetailsBean.getPurchaseAmount());
        // 15 minutes to pay, minus the time already elapsed since the payment started
        surplusTime=900000L-(applyDealerCouponBean.getServerTime()-applyDealerCouponBean.getStartPayTime());
        // Starts the once-a-second countdown; for example, if the server time is 300000 ms past
        // the payment start, surplusTime is 600000 and the first tick a second later shows 09:59.
        handler.sendEmptyMessageDelayed(0, 1000);
        tvCouponDealer.setText("使用经销商："+name);

        // getCouponPayWays and putData both call through presenter, so it has to be assigned here
        // before they run; it is also registered as a lifecycle observer.
        presenter=new MyPaySelectPresenter(this);
        getLifecycle().addObserver(presenter);

    }

    /**
     * Each message with what 0 is one tick: it re-enables the pay button, takes a second off,
     * shows the remainder as mm:ss and posts the next tick, so exactly one pending message keeps
     * the chain going.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Once the time is used up no further tick is posted, so the button stays greyed
                // out, relabelled and unclickable for the rest of the screen's life.
                if (surplusTime <= 0) {
                    tvTime.setText("00:00");
                    handler.removeCallbacksAndMessages(null);
                    tvPayConfirm.setText("已过期");
                    tvPayConfirm.setBackgroundResource(R.color.btn_esc);
                    tvPayConfirm.setClickable(false);
                    return;
                }
                tvPayConfirm.setText("去支付");
                tvPayConfirm.setBackgroundResource(R.drawable.button_main_bg);
                tvPayConfirm.setClickable(true);

                surplusTime = surplusTime - 1000;
                tvTime.setText(DateUtil.transferLongToDate("mm:ss", surplusTime));
                handler.sendEmptyMessageDelayed(0, 1000);

            }
        }
    };


    /**
     * Builds the payment-complete report; the statement number is sent both as statementNo and as
     * tradeId, and payMethod comes from the inherited pay state.
     */
    private void putData(String state, String statementNo) {
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("payMethod", payMethod);
        requestBean.addParams("payStatus", state);
        requestBean.addParams("statementNo", statementNo);
        requestBean.addParams("tradeId", statementNo);

        presenter.paycompleteBack(requestBean,true);
    }

    @Override
    public void payReuslt(PayResponse payResponse) {
        // Only two result codes are reported, as pay status "6" and "7", both with the session's
        // trade id; any other code leaves the screen unchanged.
        switch (payResponse.getResultCode()) {
            case 10451004:
                putData("6", applyDealerCouponBean.getTradeId());
                break;
            case 10451005:
                putData("7", applyDealerCouponBean.getTradeId());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.back, R.id.tv_pay_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_pay_confirm:
                // Starts payment with the session's trade id, key, channel, source type, a fixed
                // "ACME" value and its wx_appId.
                pay(applyDealerCouponBean.getTradeId(),
                        applyDealerCouponBean.getKey(),
                        applyDealerCouponBean.getChannel(), applyDealerCouponBean.getSourceType(), "ACME", applyDealerCouponBean.getWx_appId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler stops updating views once the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    /**
     * Success and error end the same way, so a failed report still leaves this screen for the
     * coupon list.
     */
    @Override
    public void loadDataSuccess(BaseBean data) {
        finishActivity();
    }

    @Override
    public void loadDataError(String msg) {
        finishActivity();
    }

    /**
     * Finishes every CouponDetailsActivity in the collector's list, then opens MyCouponActivity
     * and finishes this screen.
     */
    private void finishActivity(){
        List<Activity> activityList=ActivityCollector.getList();
        for(int i=0;i<activityList.size();i++){

            Activity activity=activityList.get(i);

            if(activity instanceof CouponDetailsActivity){
                activity.finish();
                // Removing shifts the later entries down one place, so i-- makes the loop check
                // the same index again instead of skipping the next activity.
                activityList.remove(activity);
                i--;
            }
        }
        AnimationUtil.openActivity(this.activity, MyCouponActivity.class);
        finish();
    }


    /**
     * Shows the progress dialog before the query; loadPayWays dismisses it when the list arrives.
     */
    private void getCouponPayWays() {
        showProgress();
        requestBean2 = new RequestBean();
        requestBean2.addParams("userId", AppUtils.getUserId());
        requestBean2.addParams("code", dealerCode);
        requestBean2.addParams("appType", "APP02");
        presenter.queryDmsCouponActivityPayWays(requestBean2,false);
    }


    @Override
    public void loadPayWays(List<DMSCouponPayWay> list) {
        disimissProgress();
        // Buttons are only ever made visible. dicDis 10, 20 and 30 reveal rb_3, rb_1 and rb_2 with
        // their divider lines. Other values are ignored, and a null or empty list leaves every
        // button as laid out.
        if (list != null && list.size() > 0) {
            for (DMSCouponPayWay payWay : list) {
                if (payWay.getDicDis() == 10) {
                    rb_3.setVisibility(View.VISIBLE);
                    rb_3_line.setVisibility(View.VISIBLE);
                } else if (payWay.getDicDis() == 20) {
                    rb_1.setVisibility(View.VISIBLE);
                    rb_1_line.setVisibility(View.VISIBLE);
                } else if (payWay.getDicDis() == 30) {
                    rb_2.setVisibility(View.VISIBLE);
                    rb_2_line.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs presenter, which initView assigns, to be set by this point.
        getCouponPayWays();
    }
}
