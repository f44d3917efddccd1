/*
 * Declares the activity-scoped Dagger component that builds MyLiveOrderActivity's presenter, with
 * AppComponent as a dependency.
 */
package com.ixvatro.usercenter.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.usercenter.di.module.MyLiveOrderModule;
import com.ixvatro.usercenter.mvp.contract.MyLiveOrderContract;
import com.ixvatro.usercenter.mvp.ui.activity.MyLiveOrderActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 视频直播 我的预订
 */
@ActivityScope
@Component(modules = MyLiveOrderModule.class, dependencies = AppComponent.class)
public interface MyLiveOrderComponent {

    /**
     * Sets the activity's presenter. A single component reuses one presenter for every call.
     */
    void inject(MyLiveOrderActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The object passed here becomes the MyLiveOrderContract.View binding.
         */
        @BindsInstance
        MyLiveOrderComponent.Builder view(MyLiveOrderContract.View view);

        /**
         * Required by build(). It provides the repository manager and Application to the graph.
         */
        MyLiveOrderComponent.Builder appComponent(AppComponent appComponent);

        MyLiveOrderComponent build();
    }
}
