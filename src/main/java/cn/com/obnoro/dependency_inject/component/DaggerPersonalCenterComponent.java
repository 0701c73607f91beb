/*
 * Wires the personal-center graph and injects its presenter into MyFragment. In initialize,
 * ServiceApi feeds the model factory, and the model feeds the presenter factory. DoubleCheck wraps
 * each one, so a component creates each object at most once and reuses it. Because of that, every
 * fragment injected through one component gets the same presenter. The Builder holds no state, so
 * create() and builder().build() give equivalent components.
 */
package cn.com.obnoro.dependency_inject.component;

import cn.com.obnoro.personal_center.PersonalCenterContract;
import cn.com.obnoro.personal_center.PersonalCenterModule;
import cn.com.obnoro.personal_center.PersonalCenterModule_ProvidesPersonalCenterModelFactory;
import cn.com.obnoro.personal_center.PersonalCenterModule_ProvidesPersonalCenterPresenterFactory;
import cn.com.obnoro.personal_center.PersonalCenterModule_ProvidesServiceApiFactory;

import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.ui.fragment.MyFragment;
import com.coder.zzq.mvp.view.fragment.StormMvpFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPersonalCenterComponent implements PersonalCenterComponent {
  private Provider<ServiceApi> providesServiceApiProvider;

  private Provider<PersonalCenterContract.Model> providesPersonalCenterModelProvider;

  private Provider<PersonalCenterContract.Presenter> providesPersonalCenterPresenterProvider;

  private DaggerPersonalCenterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static PersonalCenterComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Keep these assignments in this order: each create call captures the provider field set just
    // before it. Moving one up would pass a null provider into the next factory.
    this.providesServiceApiProvider = DoubleCheck.provider(PersonalCenterModule_ProvidesServiceApiFactory.create());
    this.providesPersonalCenterModelProvider =
        DoubleCheck.provider(
            PersonalCenterModule_ProvidesPersonalCenterModelFactory.create(providesServiceApiProvider));
    this.providesPersonalCenterPresenterProvider =
        DoubleCheck.provider(
            PersonalCenterModule_ProvidesPersonalCenterPresenterFactory.create(
                providesPersonalCenterModelProvider));
  }

  @Override
  public void injectFor(MyFragment fragment) {
    injectMyFragment(fragment);
  }

  private MyFragment injectMyFragment(MyFragment instance) {
    // The presenter goes in through the StormMvpFragment setter, not into a field of MyFragment.
    StormMvpFragment_MembersInjector.injectSetPresenter(
        instance, providesPersonalCenterPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private Builder() {
    }

    public PersonalCenterComponent build() {
      return new DaggerPersonalCenterComponent(this);
    }

    @Deprecated
    public Builder personalCenterModule(PersonalCenterModule personalCenterModule) {
      // The module is only null-checked and never stored, since initialize uses no module
      // instance. Calling this method therefore changes nothing in the built component.
      Preconditions.checkNotNull(personalCenterModule);
      return this;
    }
  }
}
