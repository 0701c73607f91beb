/*
 * Wires a LoginActivity to its presenter: injectFor hands the activity to
 * LoginActivity_MembersInjector together with a presenter obtained from the login module's
 * factory. The component keeps no state, so builder().build() and create() give equivalent
 * instances.
 */
package com.bellatra.lrapp.login;

import com.capgemini.app.ui.activity.LoginActivity;
import com.capgemini.app.ui.activity.LoginActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
    private DaggerLoginComponent(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static LoginComponent create() {
        return new Builder().build();
    }

    @Override
    public void injectFor(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
        LoginActivity_MembersInjector.injectSetPresenter(instance, LoginModule_ProvidesLoginPresenterFactory
                .proxyProvidesLoginPresenter());
        return instance;
    }

    public static final class Builder {
        private Builder() {
        }

        public LoginComponent build() {
            return new DaggerLoginComponent(this);
        }

        @Deprecated
        public Builder loginModule(LoginModule loginModule) {
            Preconditions.checkNotNull(loginModule);
            return this;
        }
    }
}
