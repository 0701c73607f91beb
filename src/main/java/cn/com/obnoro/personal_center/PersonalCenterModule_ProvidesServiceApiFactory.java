/*
 * Dagger Factory for the ServiceApi from PersonalCenterModule's static providesServiceApi. It
 * holds no state, so create() always returns the one shared instance, while every get() calls the
 * module method anew and rejects a null result with the given message.
 */
package cn.com.obnoro.personal_center;

import com.capgemini.app.api.ServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalCenterModule_ProvidesServiceApiFactory implements Factory<ServiceApi> {
  private static final PersonalCenterModule_ProvidesServiceApiFactory INSTANCE =
      new PersonalCenterModule_ProvidesServiceApiFactory();

  @Override
  public ServiceApi get() {
    return provideInstance();
  }

  public static ServiceApi provideInstance() {
    return proxyProvidesServiceApi();
  }

  public static PersonalCenterModule_ProvidesServiceApiFactory create() {
    return INSTANCE;
  }

  public static ServiceApi proxyProvidesServiceApi() {
    return Preconditions.checkNotNull(
        PersonalCenterModule.providesServiceApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
