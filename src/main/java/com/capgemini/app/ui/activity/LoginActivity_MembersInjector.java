/*
 * Dagger members injector for the login screen: it holds a presenter provider, and injectMembers
 * fetches one presenter per call and passes it to the activity's @Inject setPresenter. The static
 * create and injectSetPresenter let a component build the injector or call the setter directly.
 */
package com.capgemini.app.ui.activity;

import com.bellatra.lrapp.login.contract.LoginContract;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginContract.Presenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginContract.Presenter> presenterProvider) {
    return new LoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectSetPresenter(instance, presenterProvider.get());
  }

  public static void injectSetPresenter(LoginActivity instance,
      LoginContract.Presenter presenter) {
    instance.setPresenter(presenter);
  }
}
