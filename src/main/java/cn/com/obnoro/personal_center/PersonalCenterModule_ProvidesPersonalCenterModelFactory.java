/*
 * Supplies the personal-center model to Dagger by taking a ServiceApi from its provider and
 * passing it to PersonalCenterModule.providesPersonalCenterModel. get, provideInstance and the
 * proxy method form one chain, so each call to get asks the provider and the module again.
 */
package cn.com.obnoro.personal_center;

import com.capgemini.app.api.ServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalCenterModule_ProvidesPersonalCenterModelFactory implements Factory<PersonalCenterContract.Model> {
  private final Provider<ServiceApi> serviceApiProvider;

  public PersonalCenterModule_ProvidesPersonalCenterModelFactory(
      Provider<ServiceApi> serviceApiProvider) {
    this.serviceApiProvider = serviceApiProvider;
  }

  @Override
  public PersonalCenterContract.Model get() {
    return provideInstance(serviceApiProvider);
  }

  public static PersonalCenterContract.Model provideInstance(
      Provider<ServiceApi> serviceApiProvider) {
    return proxyProvidesPersonalCenterModel(serviceApiProvider.get());
  }

  public static PersonalCenterModule_ProvidesPersonalCenterModelFactory create(
      Provider<ServiceApi> serviceApiProvider) {
    return new PersonalCenterModule_ProvidesPersonalCenterModelFactory(serviceApiProvider);
  }

  public static PersonalCenterContract.Model proxyProvidesPersonalCenterModel(ServiceApi mServiceApi) {
    return Preconditions.checkNotNull(
        PersonalCenterModule.providesPersonalCenterModel(mServiceApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
