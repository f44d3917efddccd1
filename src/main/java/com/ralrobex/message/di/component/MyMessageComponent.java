/*
 * Declares the Dagger graph for the ordinary message screen, joining the builder's view,
 * AppComponent's bindings and MyMessageModule's model binding to inject an
 * OrdinaryMessageFragment.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.di.module.MyMessageModule;
import com.ralrobex.message.ui.mine.OrdinaryMessageContract;
import com.ralrobex.message.ui.mine.OrdinaryMessageFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = MyMessageModule.class, dependencies = AppComponent.class)
public interface MyMessageComponent {
    void inject(OrdinaryMessageFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Any class in this graph that asks for OrdinaryMessageContract.View receives this exact
         * object.
         */
        @BindsInstance
        Builder view(OrdinaryMessageContract.View view);

        Builder appComponent(AppComponent appComponent);

        MyMessageComponent build();
    }

}
