/*
 * Supplies the login screen's data and checks as RxJava sources. The two network methods build a
 * RequestBean of form parameters and hand its map to the Retrofit service. The check methods
 * compute a boolean at once and wrap it in Single.just. Two getters read values stored in shared
 * preferences. canSendSmsCode passes only while the label equals the text
 * initialLabelForGettingSmsCode returns, so any other label text, such as a countdown value from
 * countDownForSmsCode, blocks a send.
 */
package com.bellatra.lrapp.login.model;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.bean.User;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.login.contract.LoginContract;
import com.bellatra.lrapp.mvp.base.model.biz.BaseMvpModel;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.SharedPreferencesUtil;
import com.mobiyun.jpush.JpushUtil;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class LoginModel extends BaseMvpModel implements LoginContract.Model {

    //发送验证码

    @Override
    public Observable<ResponseData<String>> abc(String phone) {
        // Sends picCaptcha as an empty value and businessType USER_REG, with the phone as the only
        // caller-supplied parameter.
        RequestBean bean = new RequestBean();
        bean.addParams("picCaptcha", "");
        bean.addParams("phone", phone);
        bean.addParams("businessType", "USER_REG");
        bean.addParams("appType", "APP02");
        bean.addParams("deviceNum", "041B0851-12D1-413E-81BE-A810CF93459E");

        return RetrofitManager.getService().abc(bean.getParam(), "YOUR_API_KEY");
    }

    /**
     * All three conditions are evaluated when the method is called, not on subscription, so a null
     * phone or label throws here instead of reaching the Single as an error.
     */
    @Override
    public Single<Boolean> canSendSmsCode(String phone, String labelforSmsCode, boolean hasAcceptedProtocol) {
        return Single.just(isValidPhone(phone) && labelforSmsCode.equals("获取验证码") && hasAcceptedProtocol);
    }


    /**
     * Only the length of the code is checked, so any six characters, such as "12ab56", pass
     * alongside a valid phone and an accepted protocol.
     */
    @Override
    public Single<Boolean> canLogin(String phone, String smsCode, boolean hasAcceptedProtocol) {

        return Single.just(isValidPhone(phone) && smsCode.length() == 6 && hasAcceptedProtocol);

    }

    @Override
    public Single<String> getAccountNameLastLogin() {
        // Yields an empty string when no number has been stored under localTel.
        return Single.just(SharedPreferencesUtil.getInstance(JLRApplication.getInstance()).get("localTel", ""));
    }

    @Override
    public Single<String> getAcceptProtocolTipContent() {
        return Single.just((String) SPUtils.get(JLRApplication.getInstance(), "LOGIN_TERM_H5_CONTENT", ""));
    }

    @Override
    public Observable<String> countDownForSmsCode() {
        // intervalRange(0, 60, 0, 1 s) emits 0 through 59 on the main thread, starting at once and
        // then once a second; the source completes after the 60th item.
        return Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        // Counts down from the total, so item 0 gives "(60s)" and item 59 gives
                        // "(1s)"; no "(0s)" item is emitted, and completion marks the end.
                        return "(" + (60 - aLong) + "s)";
                    }
                });
    }

    /**
     * The phone goes out as username and the SMS code as password, along with the invite code yqm
     * and the device id read from JpushUtil.
     */
    @Override
    public Observable<ResponseData<User>> login(String phone, String smsCode, String yqm) {

        RequestBean bean = new RequestBean();
        bean.addParams("username", phone);
        bean.addParams("password", smsCode);
        bean.addParams("inviteCode", yqm);
        bean.addParams("secret", "YOUR_CLIENT_SECRET");
        bean.addParams("clientId", "App");
        bean.addParams("appType", "APP02");
        bean.addParams("userId", "");
        bean.addParams("deviceNumber", JpushUtil.getDeviceId(JLRApplication.getInstance()));
        return RetrofitManager.getService().loginByMobileCode(bean.getParam());
    }


    @Override
    public Single<Boolean> needShowMessage(String msg) {
        // Whitespace-only text counts as empty, so "  " gives false.
        return Single.just(msg != null && !msg.trim().isEmpty());
    }

    @Override
    public String initialLabelForGettingSmsCode() {
        return "获取验证码";
    }

    /**
     * The whole string must match: "13812345678" passes (1, then 3 from 3-9, then nine digits),
     * while "12812345678" fails on its second digit.
     */
    private Boolean isValidPhone(String phone) {
        return phone.length() == 11 && phone.matches("1[3-9][0-9]{9}");
    }
}
