/*
 * Dagger module supplying the login presenter; the static provider has no scope annotation and
 * builds a new LoginPresenter on every call.
 */
package com.bellatra.lrapp.login;

import com.bellatra.lrapp.login.contract.LoginContract;
import com.bellatra.lrapp.login.contract.LoginPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {

    @Provides
    public static LoginContract.Presenter providesLoginPresenter() {
        return new LoginPresenter();
    }
}
