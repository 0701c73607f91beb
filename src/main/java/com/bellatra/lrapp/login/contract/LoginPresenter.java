/*
 * Drives the login screen by reading input from the view, asking the LoginModel for answers and
 * writing the results back. startUp loads three independent pieces of page content. The change
 * callbacks re-evaluate whether the send-code and login buttons are enabled. abc and
 * sendVerificationCodeSuccess start a countdown whose completion re-checks code sending, and login
 * reports success or failure with a loading indicator around the request. Most streams are tied to
 * the view's lifetime through LifecycleBinder.cancelOnViewDetach.
 */
package com.bellatra.lrapp.login.contract;

import com.capgemini.app.bean.User;
import com.coder.zzq.mvp.LifecycleBinder;
import com.coder.zzq.mvp.ThreadMode;
import com.bellatra.lrapp.login.model.LoginModel;
import com.bellatra.lrapp.mvp.base.presenter.BaseMvpPresenter;
import com.tortavo.base.bean.ResponseData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BaseMvpPresenter<LoginContract.View, LoginContract.Model> implements LoginContract.Presenter {
    public LoginPresenter() {
        // The model is created here rather than injected, so every presenter has its own
        // LoginModel.
        setModel(new LoginModel());
    }

    @Override
    public void startUp() {
        // The same extra is both the model's input and the message shown, so the model only
        // decides whether to display it.
        String extra = getView().getMessageExtra();
        getModel().needShowMessage(extra)
                .compose(LifecycleBinder.cancelOnViewDetach(this))
                .doOnSuccess(needShow -> {
                    if (needShow)
                        getView().showMessageWhenPageLoaded(extra);
                })
                .subscribe();

        getModel().getAcceptProtocolTipContent()
                .compose(LifecycleBinder.cancelOnViewDetach(this))
                .doOnSuccess(htmlContent -> {
                    getView().showAcceptProtocolTipContent(htmlContent);
                })
                .subscribe();

        getModel().getAccountNameLastLogin()
                .compose(LifecycleBinder.cancelOnViewDetach(this))
                .doOnSuccess(accountName -> {
                    getView().showAccountNameLastLogin(accountName);
                })
                .subscribe();
    }

    public void countSmsCode() {
        getModel().countDownForSmsCode()
                .compose(LifecycleBinder.cancelOnViewDetach(this))
                .compose(ThreadMode.ioToMainThread())
                .doOnNext(count -> {
                    getView().showCurrentCountDownProgress(count);
                })
                .doOnComplete(() -> {
                    getView().showCurrentCountDownProgress(getModel().initialLabelForGettingSmsCode());
                    controlCanSendSmsCode();
                })
                .doOnError(err -> {
                })
                .subscribe();
    }

    @Override
    public void abc() {
        String phoneNumber = getView().retrieveLoginPhoneNumber();
        getModel().abc(phoneNumber)
                .compose(ThreadMode.ioToMainThread())
                .compose(LifecycleBinder.cancelOnViewDetach(this))
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<String> stringResponseData) {
                        // A response code of 1 means the code was sent; any other code is passed
                        // to the view along with the server message.
                        if (stringResponseData.getCode() == 1) {
                            getView().onSendSmdCodeSuccessfully();
                            countSmsCode();
                        } else {
                            getView().onSendSmdCodeFailed(stringResponseData.getCode(), stringResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream or transport errors carry no server code, so 0 is used.
                        getView().onSendSmdCodeFailed(0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void sendVerificationCodeSuccess() {
        getView().onSendSmdCodeSuccessfully();
        countSmsCode();
    }

    @Override
    public void login() {
        String phoneNumber = getView().retrieveLoginPhoneNumber();
        String verifyCode = getView().retrieveLoginSmsCode();
        String invitationCode = getView().retrieveInvitationCode();
        getModel().login(phoneNumber, verifyCode, invitationCode)
                .compose(ThreadMode.ioToMainThread())
                .subscribe(new Observer<ResponseData<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The indicator is shown on subscription and hidden in both onNext and
                        // onError, so it is cleared whether the response succeeds or fails.
                        getView().showLoadingIndicator("");
                    }

                    @Override
                    public void onNext(ResponseData<User> stringResponseData) {
                        getView().hideLoadingIndicator();
                        if (stringResponseData.getCode() == 1) {
                            getView().onLoginSuccessfully(stringResponseData.getObj());
                        } else {
                            // A code other than 1 is turned into an exception, so rejected logins
                            // and failed requests share one failure path with the server message
                            // as the text.
                            onError(new IllegalStateException(stringResponseData.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoadingIndicator();
                        getView().onLoginFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void phoneChanged() {
        // The phone number feeds both checks, so both buttons are updated.
        controlCanLogin();

        controlCanSendSmsCode();
    }

    /**
     * Reads the view on the calling thread, evaluates the rule on the computation scheduler and
     * applies the result on the main thread. The label tip is one of the inputs, which is why
     * getSmsCodeLabelChanged also calls this.
     */
    private void controlCanSendSmsCode() {
        String phoneNumber = getView().retrieveLoginPhoneNumber();
        String tip = getView().provideGettingSmsCodeTip();
        boolean isAccepted = getView().isAcceptedProtocol();
        getModel().canSendSmsCode(phoneNumber, tip, isAccepted)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.cancelOnViewDetach(this))
                .doOnSuccess(canSend -> getView().enableSendVerifyCode(canSend))
                .subscribe();
    }

    /**
     * Login needs the phone number, SMS code and protocol acceptance together, so a change to any
     * of them re-runs this check.
     */
    private void controlCanLogin() {
        String phoneNumber = getView().retrieveLoginPhoneNumber();
        String smsCode = getView().retrieveLoginSmsCode();
        boolean isAccepted = getView().isAcceptedProtocol();
        getModel().canLogin(phoneNumber, smsCode, isAccepted)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.cancelOnViewDetach(this))
                .doOnSuccess(canLogin -> getView().enableLogin(canLogin))
                .subscribe();
    }

    @Override
    public void skipLogin() {

    }

    @Override
    public void smsCodeChanged() {
        // The SMS code only affects login, not whether a code can be sent.
        controlCanLogin();
    }

    @Override
    public void acceptProtocolStatusChanged() {
        controlCanSendSmsCode();
        controlCanLogin();
    }

    @Override
    public void getSmsCodeLabelChanged() {
        controlCanSendSmsCode();
    }
}
