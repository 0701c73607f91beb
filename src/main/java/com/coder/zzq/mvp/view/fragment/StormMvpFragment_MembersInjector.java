/*
 * Dagger member injector for the fragment base class. Each injection fetches a presenter from the
 * provider and passes it to setPresenter, which also attaches the fragment to it.
 */
package com.coder.zzq.mvp.view.fragment;

import com.coder.zzq.mvp.StormMvpMembers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StormMvpFragment_MembersInjector<P extends StormMvpMembers.Presenter> implements MembersInjector<StormMvpFragment<P>> {
  private final Provider<P> presenterProvider;

  public StormMvpFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends StormMvpMembers.Presenter> MembersInjector<StormMvpFragment<P>> create(
      Provider<P> presenterProvider) {
    return new StormMvpFragment_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(StormMvpFragment<P> instance) {
    // The provider is asked on every call, so whether the same presenter comes back depends on how
    // the provider is scoped.
    injectSetPresenter(instance, presenterProvider.get());
  }

  public static <P extends StormMvpMembers.Presenter> void injectSetPresenter(
      StormMvpFragment<P> instance, P presenter) {
    instance.setPresenter(presenter);
  }
}
