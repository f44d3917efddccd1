/*
 * Dagger component that builds the detail presenter from BaseDetailModule and the app-wide
 * AppComponent, then injects it into NewsDetailActivity and GalleryActivity. Its builder needs
 * both a view and an AppComponent before build().
 */
package com.ixvatro.detail.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.detail.di.module.BaseDetailModule;
import com.ixvatro.detail.mvp.contract.BaseDetailContract;
import com.ixvatro.detail.mvp.ui.activity.GalleryActivity;
import com.ixvatro.detail.mvp.ui.activity.newdetail.NewsDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BaseDetailModule.class, dependencies = AppComponent.class)
public interface BaseDetailComponent {
    void inject(NewsDetailActivity activity);

    void inject(GalleryActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the caller's view as an instance, so the presenter is built around that exact view
         * object.
         */
        @BindsInstance
        Builder view(BaseDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        BaseDetailComponent build();
    }
}
