/*
 * Activity-scoped component for the splash screen. It needs the AppComponent plus SplashModule,
 * receives the view as a bound instance through its builder, and injects SplashActivity.
 */
package com.ixvatro.main.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.main.di.module.SplashModule;
import com.ixvatro.main.mvp.contract.SplashContract;
import com.ixvatro.main.mvp.ui.activity.SplashActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SplashModule.class)
public interface SplashComponent {
    void inject(SplashActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        SplashComponent.Builder view(SplashContract.View view);

        SplashComponent.Builder appComponent(AppComponent appComponent);

        SplashComponent build();
    }
}
