/*
 * Supplies the personal-center presenter to Dagger by taking a model from its provider and passing
 * it to PersonalCenterModule.providesPersonalCenterPresenter. get, provideInstance and the proxy
 * method form one chain, so each call to get asks the model provider and the module again.
 */
package cn.com.obnoro.personal_center;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalCenterModule_ProvidesPersonalCenterPresenterFactory implements Factory<PersonalCenterContract.Presenter> {
  private final Provider<PersonalCenterContract.Model> modelProvider;

  public PersonalCenterModule_ProvidesPersonalCenterPresenterFactory(
      Provider<PersonalCenterContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonalCenterContract.Presenter get() {
    return provideInstance(modelProvider);
  }

  public static PersonalCenterContract.Presenter provideInstance(
      Provider<PersonalCenterContract.Model> modelProvider) {
    return proxyProvidesPersonalCenterPresenter(modelProvider.get());
  }

  public static PersonalCenterModule_ProvidesPersonalCenterPresenterFactory create(
      Provider<PersonalCenterContract.Model> modelProvider) {
    return new PersonalCenterModule_ProvidesPersonalCenterPresenterFactory(modelProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message if the module
   * method returns null, so a null presenter never reaches the caller.
   */
  public static PersonalCenterContract.Presenter proxyProvidesPersonalCenterPresenter(PersonalCenterContract.Model model) {
    return Preconditions.checkNotNull(
        PersonalCenterModule.providesPersonalCenterPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
