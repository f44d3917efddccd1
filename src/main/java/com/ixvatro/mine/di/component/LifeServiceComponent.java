/*
 * Declares the activity-scoped graph for the life-service screen, using LifeServiceModule and
 * depending on AppComponent; the builder takes the view, bound directly as an instance, and the
 * AppComponent, both required before build, and inject then fills the activity.
 */
package com.ixvatro.mine.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.mine.di.module.LifeServiceModule;
import com.ixvatro.mine.mvp.contract.LifeServiceContract;
import com.ixvatro.mine.mvp.ui.activity.LifeServiceActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LifeServiceModule.class, dependencies = AppComponent.class)
public interface LifeServiceComponent {
    void inject(LifeServiceActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LifeServiceContract.View view);

        Builder appComponent(AppComponent appComponent);

        LifeServiceComponent build();
    }
}
