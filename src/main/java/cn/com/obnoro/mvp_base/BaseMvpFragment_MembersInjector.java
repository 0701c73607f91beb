/*
 * Injects a presenter into any BaseMvpFragment<P>. Each injectMembers call takes one presenter
 * from the provider and passes it to StormMvpFragment_MembersInjector.injectSetPresenter. Whether
 * fragments share a presenter depends on the provider given to create.
 */
package cn.com.obnoro.mvp_base;

import com.coder.zzq.mvp.StormMvpMembers;
import com.coder.zzq.mvp.view.fragment.StormMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpFragment_MembersInjector<P extends StormMvpMembers.Presenter> implements MembersInjector<BaseMvpFragment<P>> {
  private final Provider<P> presenterProvider;

  public BaseMvpFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends StormMvpMembers.Presenter> MembersInjector<BaseMvpFragment<P>> create(Provider<P> presenterProvider) {
    return new BaseMvpFragment_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragment<P> instance) {
    StormMvpFragment_MembersInjector.injectSetPresenter(instance, presenterProvider.get());
  }
}
