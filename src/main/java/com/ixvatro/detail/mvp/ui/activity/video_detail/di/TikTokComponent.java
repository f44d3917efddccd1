/*
 * Declares the activity-scoped injector for the video detail screen: it depends on AppComponent
 * for app-wide objects, takes the view as a bound instance, and fills a TikTokActivity through
 * inject.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.di;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.detail.mvp.ui.activity.video_detail.TikTokActivity;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokContract;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = TikTokModule.class, dependencies = AppComponent.class)
@ActivityScope
public interface TikTokComponent {
    void inject(TikTokActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(TikTokContract.View view);

        Builder appComponent(AppComponent appComponent);

        TikTokComponent build();
    }
}
