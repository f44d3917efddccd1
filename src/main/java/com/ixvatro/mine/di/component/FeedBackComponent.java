/*
 * Declares the activity-scoped graph for the feedback screen, using FeedBackModule and depending
 * on AppComponent; the builder must receive the view, bound directly as an instance, and the
 * AppComponent before build, after which inject fills the activity.
 */
package com.ixvatro.mine.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.mine.di.module.FeedBackModule;
import com.ixvatro.mine.mvp.contract.FeedBackContract;
import com.ixvatro.mine.mvp.ui.activity.FeedBackActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FeedBackModule.class, dependencies = AppComponent.class)
public interface FeedBackComponent {
    void inject(FeedBackActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FeedBackContract.View view);

        Builder appComponent(AppComponent appComponent);

        FeedBackComponent build();
    }
}
