/*
 * Dagger component that injects LoginActivity using the bindings from LoginModule.
 */
package com.bellatra.lrapp.login;

import com.capgemini.app.ui.activity.LoginActivity;

import dagger.Component;

@Component(modules = LoginModule.class)
public interface LoginComponent {

    void injectFor(LoginActivity loginActivity);
}
