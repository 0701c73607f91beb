/*
 * Shows an order's payment details and lets the user start payment for it. initView reads the
 * PayBean from the intent and fills the labels. onCreate then asks the presenter which coupon pay
 * ways the dealer supports, and loadPayWays reveals the matching options. The confirm button hands
 * the bean's trade data to the inherited pay method, and payReuslt reports the outcome to the
 * server through putData. loadDataSuccess and loadDataError both close the screen with RESULT_OK.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.bean.DMSCouponPayWay;
import com.capgemini.app.bean.PayBean;
import com.capgemini.app.presenter.MyPaySelectPresenter;
import com.capgemini.app.view.MyPaySelectView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.yonyou.pay.bean.PayResponse;

import java.util.List;

public class MyPayTypeSelectActivity extends MyPayBaseActivity implements MyPaySelectView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_dearlName)
    TextView tv_dearlName;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_jiesuanNo)
    TextView tvJiesuanNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_carNo)
    TextView tvCarNo;
    @BindView(R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @OnClick(R.id.back)
    public void back(View view) {
       finish();
    }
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
    MyPaySelectPresenter presenter;
    RequestBean requestBean;
    /**
     * Set in initView from the required "payBean" intent extra; every later step reads it.
     */
    PayBean payBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MyPaySelectPresenter(this);
        getLifecycle().addObserver(presenter);
        getCouponPayWays();
    }

    /**
     * Uses payBean's dealer code, so it must run after initView has set payBean.
     */
    private void getCouponPayWays() {
        requestBean = new RequestBean();
        requestBean.addParams("userId",AppUtils.getUserId());
        requestBean.addParams("code",payBean.getDealerCode());
        requestBean.addParams("appType","APP02");
        presenter.queryDmsCouponActivityPayWays(requestBean,false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pay_type_select;
    }

    @Override
    public void initView() {
        super.initView();
        payBean = (PayBean) getIntent().getSerializableExtra("payBean");
        title.setText("支付订单");
        tvNo.setText(payBean.getTradeId());
        // Concatenating with "" turns the payable amount into text as it is, with no currency
        // formatting.
        tvAmount.setText(""+payBean.getAmountPayable());
        PayBean.PaymentDetailBean paymentDetail  = payBean.getPaymentDetail();
        // Without a payment detail, the dealer, statement, time, plate and VIN labels keep their
        // layout text; putData later reads the statement number from that label.
        if (paymentDetail!=null){
            tv_dearlName.setText(paymentDetail.getDealerName());
            tvJiesuanNo.setText(paymentDetail.getStatementNo());
            tvTime.setText(paymentDetail.getEnterTime());
            tvCarNo.setText(paymentDetail.getCarNo());
            tvVin.setText(paymentDetail.getVin());
        }

    }

    @OnClick(R.id.iv_pay_confirm)
    public void iv_pay_confirm(View view) {
        // The trade id, key, channel, source type and wx_appId all come from the bean unchanged,
        // and "JLR" is passed as a fixed value.
        pay(payBean.getTradeId(),payBean.getKey(),payBean.getChannel(),payBean.getSourceType(),"JLR",payBean.getWx_appId());
    }

    /**
     * Reports the pay outcome for this trade. payMethod is the inherited field, and the statement
     * number is taken from the label filled in initView rather than from the bean.
     */
    private void putData(String state,String tradeId){
        requestBean = new RequestBean();
        requestBean.addParams("userId",AppUtils.getUserId());
        requestBean.addParams("appType","APP02");
        requestBean.addParams("payMethod",payMethod);
        requestBean.addParams("payStatus",state);
        requestBean.addParams("statementNo",tvJiesuanNo.getText().toString());
        requestBean.addParams("tradeId",tradeId);
        presenter.paycompleteBack(requestBean,true);

    }

    @Override
    public void payReuslt(PayResponse payResponse) {
        // result codes reported by the pay SDK; other codes are not reported back
        switch (payResponse.getResultCode()) {
            case 10451004:
                putData("6",payBean.getTradeId());
                break;
            case 10451005:
                putData("7",payBean.getTradeId());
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
    public void loadDataSuccess(BaseBean tData) {
        // The caller gets RESULT_OK whether the report succeeded or failed, so it cannot tell the
        // two apart from the result code.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Same exit as loadDataSuccess; the error message is not shown to the user.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loadPayWays(List<DMSCouponPayWay> obj) {
        // Each pay way only makes its option and divider visible. Codes other than 10, 20 and 30
        // are ignored, and a null or empty list leaves the options as the layout set them.
        if (obj != null && obj.size()>0){
            for (DMSCouponPayWay payWay : obj){
                // Code 10 maps to the third option, 20 to the first and 30 to the second, so the
                // button order does not follow the codes.
                if (payWay.getDicDis() == 10){
                    rb_3.setVisibility(View.VISIBLE);
                    rb_3_line.setVisibility(View.VISIBLE);
                }else if (payWay.getDicDis() == 20){
                    rb_1.setVisibility(View.VISIBLE);
                    rb_1_line.setVisibility(View.VISIBLE);
                }else if (payWay.getDicDis() == 30){
                    rb_2.setVisibility(View.VISIBLE);
                    rb_2_line.setVisibility(View.VISIBLE);
                }
            }
        }

    }

}
