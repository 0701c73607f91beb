/*
 * Wires the personal-center screen for Dagger. ServiceApi comes from RetrofitManager, the model is
 * built on it, and the presenter is built on the model, each provided as a singleton within the
 * component that installs this module.
 */
package cn.com.obnoro.personal_center;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PersonalCenterModule {

    @Singleton
    @Provides
    public static PersonalCenterContract.Presenter providesPersonalCenterPresenter(PersonalCenterContract.Model model) {
        return new PersonalCenterPresenter(model);
    }

    @Singleton
    @Provides
    public static PersonalCenterContract.Model providesPersonalCenterModel(ServiceApi mServiceApi) {
        return new PersonalCenterModel(mServiceApi);
    }

    @Singleton
    @Provides
    public static ServiceApi providesServiceApi() {
        return RetrofitManager.getService();
    }
}
