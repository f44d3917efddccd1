/*
 * Declares the activity-scoped step-three component. It draws the repository manager from the app
 * component and the model binding from WantMsgThreeModule, and the view is bound when the
 * component is built.
 */
package com.ralrobex.wantmsg.di.component;

import com.ralrobex.wantmsg.di.module.WantMsgThreeModule;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeActivity;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeContract;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = WantMsgThreeModule.class,dependencies = AppComponent.class)
public interface WantMsgThreeComponent {
    void inject(WantMessageStepThreeActivity activityContext);

    @Component.Builder
    interface Builder {

        /**
         * Binds the given view instance, so the presenter can receive it without a module
         * provider.
         */
        @BindsInstance
        Builder view(WantMessageStepThreeContract.View view);

        Builder appComponent(AppComponent appComponent);

        WantMsgThreeComponent build();

    }
}
