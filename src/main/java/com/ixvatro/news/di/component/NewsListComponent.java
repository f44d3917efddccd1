/*
 * Declares the fragment-scoped graph that injects NewsListFragment, combining the AppComponent
 * dependency with NewsListModule's Model binding.
 */
package com.ixvatro.news.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.news.di.module.NewsListModule;
import com.ixvatro.news.mvp.contract.NewsListContract;
import com.ixvatro.news.mvp.ui.fragment.NewsListFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Fragment-scoped component for NewsListFragment. build() requires the bound view and AppComponent to
 * be set first.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = NewsListModule.class)
public interface NewsListComponent {
    /**
     * Injects the given fragment from this graph; within one component instance, FragmentScope
     * bindings are created once.
     */
    void inject(NewsListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The supplied view becomes the NewsListContract.View binding that NewsListPresenter's
         * constructor receives.
         */
        @BindsInstance
        Builder view(NewsListContract.View view);

        /**
         * A dependency, not a module: bindings come only from AppComponent's exposed methods.
         */
        Builder appComponent(AppComponent appComponent);

        NewsListComponent build();
    }
}
