/*
 * A Dagger component for the nickname-change screen, scoped to one activity and built on
 * AppComponent. Its builder takes the screen's view and the AppComponent, and inject fills in the
 * activity.
 */
package com.ixvatro.usercenter.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.usercenter.di.module.ChangeNickNameModule;
import com.ixvatro.usercenter.mvp.contract.ChangeNickNameContract;
import com.ixvatro.usercenter.mvp.ui.activity.ChangeNickNameActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 修改昵称
 */
@ActivityScope
@Component(modules = ChangeNickNameModule.class, dependencies = AppComponent.class)
public interface ChangeNickNameComponent {

    void inject(ChangeNickNameActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance, so the graph receives this exact object, the one given
         * to the builder.
         */
        @BindsInstance
        ChangeNickNameComponent.Builder view(ChangeNickNameContract.View view);

        ChangeNickNameComponent.Builder appComponent(AppComponent appComponent);

        ChangeNickNameComponent build();
    }
}
