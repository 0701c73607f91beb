/*
 * Supplies the ServiceApi binding: get() takes one Retrofit from the provider and passes it to
 * ApiServiceModule.providesApiService. The static create and proxy methods let a component build
 * or call this factory without holding an instance.
 */
package cn.com.obnoro;

import com.capgemini.app.api.ServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvidesApiServiceFactory implements Factory<ServiceApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceModule_ProvidesApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceApi get() {
    return provideInstance(retrofitProvider);
  }

  public static ServiceApi provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvidesApiService(retrofitProvider.get());
  }

  public static ApiServiceModule_ProvidesApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiServiceModule_ProvidesApiServiceFactory(retrofitProvider);
  }

  public static ServiceApi proxyProvidesApiService(Retrofit retrofit) {
    // A null result from the module method throws here with the message shown, so callers never
    // receive a null ServiceApi.
    return Preconditions.checkNotNull(
        ApiServiceModule.providesApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
