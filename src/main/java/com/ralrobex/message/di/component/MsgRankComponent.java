/*
 * Declares the Dagger graph for the message rank screens, built from the view handed to the
 * builder, the bindings AppComponent exposes and the model binding in MsgRankModule.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.di.module.MsgRankModule;
import com.ralrobex.message.ui.message_rank.MessageRankContract;
import com.ralrobex.message.ui.message_rank.MessageRankFragment;
import com.ralrobex.message.ui.message_rank.fragment.MessageRankListFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = MsgRankModule.class, dependencies = AppComponent.class)
public interface MsgRankComponent {
    /**
     * Both fragment types inject from one graph built around the single view passed to the
     * builder.
     */
    void inject(MessageRankFragment fragment);
    void inject(MessageRankListFragment fragment);
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MessageRankContract.View view);
        Builder appComponent(AppComponent appComponent);
        MsgRankComponent build();
    }

}
