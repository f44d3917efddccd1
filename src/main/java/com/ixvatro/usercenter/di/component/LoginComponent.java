/*
 * Declares the activity-scoped Dagger component that builds LoginActivity's presenter, with
 * AppComponent as a dependency.
 */
package com.ixvatro.usercenter.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.usercenter.di.module.LoginModule;
import com.ixvatro.usercenter.mvp.contract.LoginContract;
import com.ixvatro.usercenter.mvp.ui.activity.LoginActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 登录
 */
@ActivityScope
@Component(modules = LoginModule.class, dependencies = AppComponent.class)
public interface LoginComponent {

    /**
     * Injects the presenter into the activity. One component always hands out the same presenter.
     */
    void inject(LoginActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The object passed here becomes the LoginContract.View binding.
         */
        @BindsInstance
        LoginComponent.Builder view(LoginContract.View view);

        /**
         * Required by build(). It provides the repository manager and Application.
         */
        LoginComponent.Builder appComponent(AppComponent appComponent);

        LoginComponent build();
    }
}
