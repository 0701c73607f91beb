/*
 * Defines the three roles of the login screen. The View supplies raw input (phone number, SMS
 * code, invitation code, protocol acceptance) and receives results. The Model turns that input
 * into reactive answers, such as whether sending a code or logging in is allowed. The Presenter
 * reacts to input-change events, queries the Model and pushes the outcomes back to the View.
 */
package com.bellatra.lrapp.login.contract;

import com.capgemini.app.bean.User;
import com.bellatra.lrapp.mvp.base.BaseMvpMembers;
import com.tortavo.base.bean.ResponseData;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface LoginContract {

    interface View extends BaseMvpMembers.View<Presenter> {

        String provideGettingSmsCodeTip();

        boolean isAcceptedProtocol();

        String retrieveLoginPhoneNumber();

        String retrieveLoginSmsCode();

        String retrieveInvitationCode();

        void showCurrentCountDownProgress(String message);

        void onSendSmdCodeSuccessfully();

        void onSendSmdCodeFailed(int errorCode, String message);

        void onLoginSuccessfully(User user);

        void onLoginFailed(String message);

        void enableLogin(boolean canLogin);

        void enableSendVerifyCode(Boolean canSend);

        void showAcceptProtocolTipContent(String htmlContent);

        String getMessageExtra();

        void showMessageWhenPageLoaded(String message);

        void showAccountNameLastLogin(String accountName);
    }

    interface Model extends BaseMvpMembers.Model {
        String initialLabelForGettingSmsCode();

        /**
         * Requests an SMS code for the number; the presenter treats a response code of 1 as
         * success.
         */
        Observable<ResponseData<String>> abc(String phoneNumber);

        /**
         * Each emitted string becomes the send-code label; on completion the presenter restores
         * initialLabelForGettingSmsCode.
         */
        Observable<String> countDownForSmsCode();

        Observable<ResponseData<User>> login(String phoneNumber, String verifyCode, String invitationCode);

        Single<Boolean> canSendSmsCode(String phoneNumber, String userTip, boolean acceptProtocol);

        Single<Boolean> canLogin(String phoneNumber, String smsCode, boolean acceptProtocol);

        Single<String> getAcceptProtocolTipContent();

        Single<Boolean> needShowMessage(String extra);

        Single<String> getAccountNameLastLogin();
    }

    interface Presenter extends BaseMvpMembers.Presenter<View, Model> {
        void abc();

        void sendVerificationCodeSuccess();

        void login();

        void phoneChanged();

        void smsCodeChanged();

        void acceptProtocolStatusChanged();

        void getSmsCodeLabelChanged();

        void skipLogin();
    }
}
