/*
 * A Dagger component for the Alipay-binding screen, scoped to one activity and built on
 * AppComponent. Its builder takes the screen's view and the AppComponent, and inject fills in the
 * activity.
 */
package com.ixvatro.usercenter.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.usercenter.di.module.BindAlipayModule;
import com.ixvatro.usercenter.mvp.contract.BindAlipayContract;
import com.ixvatro.usercenter.mvp.ui.activity.BindAlipayActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 绑定支付宝
 */
@ActivityScope
@Component(modules = BindAlipayModule.class, dependencies = AppComponent.class)
public interface BindAlipayComponent {

    void inject(BindAlipayActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance, so the graph receives this exact object.
         */
        @BindsInstance
        BindAlipayComponent.Builder view(BindAlipayContract.View view);

        BindAlipayComponent.Builder appComponent(AppComponent appComponent);

        BindAlipayComponent build();
    }
}
