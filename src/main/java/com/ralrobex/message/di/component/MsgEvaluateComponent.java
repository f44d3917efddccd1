/*
 * Declares the Dagger graph for the evaluate screen. The screen's view comes in through the
 * builder, shared bindings come from AppComponent and the model binding comes from
 * MsgEvaluateModule, and inject fills an EvaluateFragment's fields from that graph.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.di.module.MsgEvaluateModule;
import com.ralrobex.message.ui.evaluate.EvaluateContract;
import com.ralrobex.message.ui.evaluate.EvaluateFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = MsgEvaluateModule.class, dependencies = AppComponent.class)
public interface MsgEvaluateComponent {
    void inject(EvaluateFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(EvaluateContract.View view);

        Builder appComponent(AppComponent appComponent);

        MsgEvaluateComponent build();
    }
}
