/*
 * Declares the Dagger component for ChangXiangListFragment. It is fragment-scoped, takes app-wide
 * bindings from AppComponent and installs ChangXiangListModule. Its builder needs the fragment's
 * View and the AppComponent before build(), and inject fills the fragment's presenter.
 */
package com.ixvatro.news.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.news.di.module.ChangXiangListModule;
import com.ixvatro.news.mvp.contract.ChangXiangListContract;
import com.ixvatro.news.mvp.ui.fragment.ChangXiangListFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = ChangXiangListModule.class)
public interface ChangXiangListComponent {
    void inject(ChangXiangListFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ChangXiangListContract.View view);

        Builder appComponent(AppComponent appComponent);

        ChangXiangListComponent build();
    }
}
