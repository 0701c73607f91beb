/*
 * Builds the Retrofit binding from two providers. On each get(), the OkHttpClient provider is read
 * first and then the base URL provider, because Java evaluates arguments left to right. Both
 * values go to ApiServiceModule.providesRetrofit. This factory caches nothing, so whether a single
 * Retrofit is shared depends on how the component wraps it.
 */
package cn.com.obnoro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public ApiServiceModule_ProvidesRetrofitFactory(
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(clientProvider, baseUrlProvider);
  }

  public static Retrofit provideInstance(
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return proxyProvidesRetrofit(clientProvider.get(), baseUrlProvider.get());
  }

  public static ApiServiceModule_ProvidesRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new ApiServiceModule_ProvidesRetrofitFactory(clientProvider, baseUrlProvider);
  }

  public static Retrofit proxyProvidesRetrofit(OkHttpClient client, String baseUrl) {
    // If the module method returns null, this throws instead of handing a null Retrofit to
    // callers.
    return Preconditions.checkNotNull(
        ApiServiceModule.providesRetrofit(client, baseUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
