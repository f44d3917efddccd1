/*
 * A Dagger component for the phone-binding screen, scoped to one activity and built on
 * AppComponent. Its builder takes the screen's view and the AppComponent, and inject fills in the
 * activity.
 */
package com.ixvatro.usercenter.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.usercenter.di.module.BindPhoneModule;
import com.ixvatro.usercenter.mvp.contract.BindPhoneContract;
import com.ixvatro.usercenter.mvp.ui.activity.BindPhoneActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 绑定手机号码
 */
@ActivityScope
@Component(modules = BindPhoneModule.class, dependencies = AppComponent.class)
public interface BindPhoneComponent {

    void inject(BindPhoneActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance, so the graph receives this exact object.
         */
        @BindsInstance
        BindPhoneComponent.Builder view(BindPhoneContract.View view);

        BindPhoneComponent.Builder appComponent(AppComponent appComponent);

        BindPhoneComponent build();
    }
}
