/*
 * Dagger module that builds the Retrofit instance from an injected OkHttpClient and base URL
 * string, with Gson body conversion and RxJava2 call adapters, then creates the ServiceApi
 * implementation from it. Retrofit rejects a base URL whose path does not end in /.
 */
package cn.com.obnoro;

import com.capgemini.app.api.ServiceApi;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiServiceModule {

    @Provides
    public static Retrofit providesRetrofit(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    public static ServiceApi providesApiService(Retrofit retrofit) {
        return retrofit.create(ServiceApi.class);
    }
}
