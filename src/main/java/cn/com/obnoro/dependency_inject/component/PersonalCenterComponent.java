/*
 * Singleton-scoped Dagger component over PersonalCenterModule; injectFor fills a MyFragment's
 * injected members.
 */
package cn.com.obnoro.dependency_inject.component;

import cn.com.obnoro.personal_center.PersonalCenterModule;

import com.capgemini.app.ui.fragment.MyFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = PersonalCenterModule.class)
public interface PersonalCenterComponent {

    void injectFor(MyFragment fragment);
}
