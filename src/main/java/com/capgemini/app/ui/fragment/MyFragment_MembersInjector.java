/*
 * Supplies MyFragment's presenter: injectMembers takes one presenter from the provider on each
 * call and hands it to the base fragment's setter, which makes it available through
 * getPresenter().
 */
package com.capgemini.app.ui.fragment;

import cn.com.obnoro.personal_center.PersonalCenterContract;

import com.coder.zzq.mvp.view.fragment.StormMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<PersonalCenterContract.Presenter> presenterProvider;

  public MyFragment_MembersInjector(Provider<PersonalCenterContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyFragment> create(
      Provider<PersonalCenterContract.Presenter> presenterProvider) {
    return new MyFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyFragment instance) {
    StormMvpFragment_MembersInjector.injectSetPresenter(instance, presenterProvider.get());
  }
}
