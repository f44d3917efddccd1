/*
 * Declares the fragment-scoped Dagger component that injects InteractiveListFragment, using
 * AppComponent bindings and InteractiveModule. The builder binds the fragment's
 * InteractiveContract.View, and both it and the AppComponent must be set before build().
 */
package com.ixvatro.news.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.news.di.module.InteractiveModule;
import com.ixvatro.news.mvp.contract.InteractiveContract;
import com.ixvatro.news.mvp.ui.fragment.interactive.InteractiveListFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = InteractiveModule.class)
public interface InteractiveComponent {
    void inject(InteractiveListFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(InteractiveContract.View view);

        Builder appComponent(AppComponent appComponent);

        InteractiveComponent build();
    }
}
