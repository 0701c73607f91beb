/*
 * Provider for LoginContract.Presenter. create hands back one shared factory instance. get,
 * provideInstance and proxyProvidesLoginPresenter all end in LoginModule.providesLoginPresenter,
 * so each call yields a new presenter. A null result throws with the given message instead of
 * being returned.
 */
package com.bellatra.lrapp.login;

import com.bellatra.lrapp.login.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvidesLoginPresenterFactory implements Factory<LoginContract.Presenter> {
  private static final LoginModule_ProvidesLoginPresenterFactory INSTANCE =
      new LoginModule_ProvidesLoginPresenterFactory();

  @Override
  public LoginContract.Presenter get() {
    return provideInstance();
  }

  public static LoginContract.Presenter provideInstance() {
    return proxyProvidesLoginPresenter();
  }

  public static LoginModule_ProvidesLoginPresenterFactory create() {
    return INSTANCE;
  }

  public static LoginContract.Presenter proxyProvidesLoginPresenter() {
    return Preconditions.checkNotNull(
        LoginModule.providesLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
