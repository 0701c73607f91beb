// Stand-in for Yonyou pay's YonYouPay: no payment can be made here, so every order stays unpaid.
package com.yonyou.pay.utils;

import android.content.Context;

import com.yonyou.pay.bean.PayParam;
import com.yonyou.pay.bean.SdkPayData;

public class YonYouPay {

    private static final YonYouPay instance = new YonYouPay();

    public static YonYouPay getInstance() {
        return instance;
    }

    public void tradeId_pay(Context context, PayParam param, PayParam.TrderidPayCallBack callBack) {
        callBack.isFail("未支付");
    }

    public void initPay(Context context, SdkPayData.IcbcFormBean icbcForm, String data, String wxAppId) {
    }
}
