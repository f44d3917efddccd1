/*
 * Declares the fragment-scoped graph for ReCommendFragment, with AppComponent as a dependency and
 * ReCommendModule supplying the Model binding.
 */
package com.ixvatro.news.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.news.di.module.ReCommendModule;
import com.ixvatro.news.mvp.contract.ReCommendContract;
import com.ixvatro.news.mvp.ui.fragment.ReCommendFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Fragment-scoped component for ReCommendFragment. build() requires the bound view and AppComponent to
 * be set first.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = ReCommendModule.class)
public interface ReCommendComponent {
    /**
     * Injects the given fragment; FragmentScope objects are shared by all fragments injected
     * through one instance.
     */
    void inject(ReCommendFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The supplied view becomes the ReCommendContract.View binding that
         * ReCommendPresenter_Factory passes to the presenter's constructor.
         */
        @BindsInstance
        Builder view(ReCommendContract.View view);

        /**
         * Only the objects AppComponent exposes through its methods can be injected from it.
         */
        Builder appComponent(AppComponent appComponent);

        ReCommendComponent build();
    }
}
