/*
 * Declares a fragment-scoped Dagger component for the message board that draws bindings from
 * MsgBoardModule and from an AppComponent dependency. Its builder takes the view and the
 * AppComponent, and the component injects both the ministry and local board fragments.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.di.module.MsgBoardModule;
import com.ralrobex.message.ui.message_board.MessageBoardContract;
import com.ralrobex.message.ui.message_board.MessageBoardLocalFragment;
import com.ralrobex.message.ui.message_board.MessageBoardMinistryFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(
    modules = MsgBoardModule.class,
    dependencies = AppComponent.class
)
public interface MsgBoardComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MessageBoardContract.View view);

        MsgBoardComponent.Builder appComponent(AppComponent appComponent);

        MsgBoardComponent build();
    }

    /**
     * One component instance can inject both fragment types, and scoped bindings are shared
     * between them.
     */
    void inject(MessageBoardMinistryFragment fragment);

    void inject(MessageBoardLocalFragment fragment);
}
