/*
 * Declares an activity-scoped graph that takes the repository manager from AppComponent, binds the
 * model through LiveRoomModule and injects LiveRoomActivity. Its builder needs both the view and
 * the AppComponent before build.
 */
package com.ixvatro.live.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.live.di.module.LiveRoomModule;
import com.ixvatro.live.mvp.contract.LiveRoomContract;
import com.ixvatro.live.mvp.ui.activity.LiveRoomActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LiveRoomModule.class, dependencies = AppComponent.class)
public interface LiveRoomComponent {
    void inject(LiveRoomActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the passed view itself injectable as LiveRoomContract.View.
         */
        @BindsInstance
        LiveRoomComponent.Builder view(LiveRoomContract.View view);

        LiveRoomComponent.Builder appComponent(AppComponent appComponent);

        LiveRoomComponent build();
    }
}
