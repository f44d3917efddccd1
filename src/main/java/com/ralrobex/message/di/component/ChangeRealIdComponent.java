/*
 * Dagger component for the real-id conversion fragment, scoped per fragment, taking shared objects
 * from AppComponent and bindings from ChangeRealIdModule.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.di.module.ChangeRealIdModule;
import com.ralrobex.message.ui.real_id.MucChangeRealIdContract;
import com.ralrobex.message.ui.real_id.MucChangeRealIdFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 转化实名留言
 */
@FragmentScope
@Component(modules = ChangeRealIdModule.class, dependencies = AppComponent.class)
public interface ChangeRealIdComponent {

    void inject(MucChangeRealIdFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given view instance straight into the graph, so the presenter can receive it;
         * build requires both this and appComponent.
         */
        @BindsInstance
        Builder view(MucChangeRealIdContract.View view);

        Builder appComponent(AppComponent appComponent);

        ChangeRealIdComponent build();
    }
}
