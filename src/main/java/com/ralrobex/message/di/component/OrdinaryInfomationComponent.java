/*
 * Declares the Dagger graph for the ordinary information screen, joining the builder's view,
 * AppComponent's bindings and OrdinaryInfomationModule's model binding to inject an
 * OrdinaryInformationFragment.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.di.module.OrdinaryInfomationModule;
import com.ralrobex.message.ui.information.OrdinaryInformationContract;
import com.ralrobex.message.ui.information.OrdinaryInformationFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = OrdinaryInfomationModule.class, dependencies = AppComponent.class)
public interface OrdinaryInfomationComponent {
    void inject(OrdinaryInformationFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(OrdinaryInformationContract.View view);

        /**
         * This is required, because build() fails without the AppComponent that supplies this
         * graph's shared bindings.
         */
        Builder appComponent(AppComponent appComponent);

        OrdinaryInfomationComponent build();
    }

}
