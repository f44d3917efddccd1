/*
 * Declares a fragment-scoped Dagger component for the ordinary message detail screen, combining
 * MsgDetailOrdinaryModule with an AppComponent dependency. Its builder binds the detail view, and
 * the component injects MsgDetailOrdinaryFragment.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.di.module.MsgDetailOrdinaryModule;
import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryContract;
import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(
    modules = MsgDetailOrdinaryModule.class,
    dependencies = AppComponent.class
)
public interface MsgDetailOrdinaryComponent {
    @Component.Builder
    interface Builder {
        /**
         * The instance passed here is bound directly into the graph so that the module and
         * presenter can depend on the view.
         */
        @BindsInstance
        Builder view(MsgDetailOrdinaryContract.View view);

        Builder appComponent(AppComponent appComponent);

        MsgDetailOrdinaryComponent build();
    }

    void inject(MsgDetailOrdinaryFragment fragment);
}
