/*
 * Declares the activity-scoped graph that injects LocalSelectActivity, taking AppComponent as a
 * dependency and LocalSelectModule for the Model binding.
 */
package com.ixvatro.news.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.news.di.module.LocalSelectModule;
import com.ixvatro.news.mvp.contract.LocalSelectContract;
import com.ixvatro.news.mvp.ui.activity.LocalSelectActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Activity-scoped component for LocalSelectActivity. build() requires the bound view and AppComponent to
 * be set first.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = LocalSelectModule.class)
public interface LocalSelectComponent {
    /**
     * Injects the given activity from this graph; scoped bindings are shared by every activity
     * passed to one component instance.
     */
    void inject(LocalSelectActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * BindsInstance makes the supplied view itself the LocalSelectContract.View binding, which
         * LocalSelectPresenter's constructor takes.
         */
        @BindsInstance
        Builder view(LocalSelectContract.View view);

        /**
         * Only what AppComponent exposes through its methods becomes available here, for example
         * the repository manager and Application.
         */
        Builder appComponent(AppComponent appComponent);

        LocalSelectComponent build();
    }
}
