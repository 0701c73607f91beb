/*
 * Base for screens that start a payment through the YonYouPay SDK and receive its outcome.
 * initView links the radio group to clientType, which each later pay call sends. It also registers
 * a local broadcast receiver that hands each payment result to the subclass's payReuslt. pay
 * builds a PayParam from the order data and the current clientType. On success the SDK's form goes
 * back to the SDK to launch payment; on failure a readable message is extracted and shown in a
 * toast. onDestroy unregisters the receiver.
 */
package com.capgemini.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.capgemini.app.base.BaseActivity;
import com.google.gson.Gson;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.R2;
import com.yonyou.pay.bean.PayParam;
import com.yonyou.pay.bean.PayResponse;
import com.yonyou.pay.bean.SdkPayData;
import com.yonyou.pay.utils.YonYouPay;

import java.util.Date;
import java.util.Map;

public abstract class MyPayBaseActivity extends BaseActivity {
    @BindView(R2.id.rg_type)
    RadioGroup rg_type;
    /**
     * The default matches the rb_2 choice, so paying without touching the radio group sends
     * clientType "0".
     */
    String clientType = "0";
    String payMethod = "unionPay";
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        //选择支付方式
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each checked button maps to a clientType and payMethod pair; any other id keeps
                // the previous values.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
                    clientType = "23";
                    payMethod = "wechat";
                } else if (rg_type.getCheckedRadioButtonId() == R.id.rb_2) {
                    clientType = "0";
                    payMethod = "unionPay";
                } else if (rg_type.getCheckedRadioButtonId() == R.id.rb_3) {
                    clientType = "24";
                    payMethod = "alipay";
                }

            }
        });
        // The receiver is registered from initView, so results are delivered only after initView
        // has run.
        initPay();
    }

    protected void pay(String tradeId, String key, String channel,String sourceType, String groupCode,String wxAppId) {
        showProgressDialog("");
        // Current time in epoch milliseconds, sent as the occur time.
        long time = new Date().getTime();

        final PayParam param = new PayParam();
        param.setChannel(channel);
        param.setOccurtime(time);
        param.setTradeId(tradeId);
        param.setClientType(clientType);
        param.setSourceType(sourceType);
        param.setKey(key);
        param.setGroupCode(groupCode);
        param.setGoodsUrl("");
        param.setExtraJson("");
        param.setWX_APPID(wxAppId);
        YonYouPay.getInstance()
                .tradeId_pay(activity, param, new PayParam.TrderidPayCallBack() {

                    @Override
                    public void isSuccess(final SdkPayData.IcbcFormBean icbcForm, String data) {
                        closeProgressDialog();
                        Log.e("data=", "" + data);
                        // With a null form nothing is launched, and only the progress dialog
                        // closes.
                        if (icbcForm != null) {
                            YonYouPay.getInstance().initPay(activity, icbcForm, "", wxAppId);
                        }
                    }
                    @Override
                    public void isFail(String data) {
                        closeProgressDialog();
                        String show = "";
                        try {
                            // Expects JSON shaped as {"data":{"gateReturnMessage":...}}. A parse
                            // error, a cast error or a missing data object throws inside the try,
                            // and the raw text is shown instead.
                            Map<String, Map<String, String>> map = new Gson().fromJson(data, Map.class);
                            show = map.get("data").get("gateReturnMessage");
                        } catch (Exception e) {
                            show = data;
                        }
                        // A null message, for example when the data object has no
                        // gateReturnMessage, falls back to the raw text, or to an empty string if
                        // that is null too.
                        if (show == null) {
                            show = data == null ? "" : data;
                        }

                        // One specific gateway message is replaced by a different display text
                        // before it is shown.
                        if (show.trim().equals("95042非白名单商户")) {
                            show = "开通中";
                        }
                        Toast.makeText(getApplicationContext(), show, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }


    private void initPay() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The SDK's result arrives as a serializable extra under param_pay_response;
                // getSerializableExtra returns null when that extra is absent.
                PayResponse response = (PayResponse) intent
                        .getSerializableExtra("param_pay_response");
                payReuslt(response);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(
                "com.yonyou.pay.intent.PAY_RESULT_RECEIVED"));
    }

    /**
     * Subclasses implement this to act on each payment result broadcast.
     */
    public abstract void payReuslt(PayResponse response);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
