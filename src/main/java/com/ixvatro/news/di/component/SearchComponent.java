/*
 * Declares the fragment-scoped search graph, which DaggerSearchComponent implements and a
 * SearchFragment injects itself with.
 */
package com.ixvatro.news.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.news.di.module.SearchModule;
import com.ixvatro.news.mvp.contract.SearchContract;
import com.ixvatro.news.mvp.ui.fragment.SearchFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Fragment-scoped component for SearchFragment. build() requires the bound view and AppComponent to
 * be set first.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = SearchModule.class)
public interface SearchComponent {
    /**
     * Sets the fragment's mPresenter to the single SearchPresenter this component instance holds.
     */
    void inject(SearchFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The supplied view is passed unchanged to SearchPresenter as its root view.
         */
        @BindsInstance
        Builder view(SearchContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException if appComponent or view was not set.
         */
        SearchComponent build();
    }
}
