/*
 * Declares the Dagger graph for the message search screen, joining the builder's view, the
 * bindings AppComponent exposes and MsgSearchModule's model binding, then injecting a
 * MessageSearchFragment.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.di.module.MsgSearchModule;
import com.ralrobex.message.ui.message_search.MessageSearchContract;
import com.ralrobex.message.ui.message_search.MessageSearchFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = MsgSearchModule.class, dependencies = AppComponent.class)
public interface MsgSearchComponent {
    void inject(MessageSearchFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * build() needs both this view and appComponent to be set first.
         */
        @BindsInstance
        Builder view(MessageSearchContract.View view);
        Builder appComponent(AppComponent appComponent);
        MsgSearchComponent build();
    }

}
