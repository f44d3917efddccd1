/*
 * Declares the fragment-scoped Dagger component that builds CollectionNewsFragment's presenter,
 * with AppComponent as a dependency.
 */
package com.ixvatro.usercenter.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.usercenter.di.module.MyCollectionModule;
import com.ixvatro.usercenter.mvp.contract.MyCollectionContract;
import com.ixvatro.usercenter.mvp.ui.collect.CollectionNewsFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 我的收藏 资讯
 */
@FragmentScope
@Component(modules = MyCollectionModule.class, dependencies = AppComponent.class)
public interface MyCollectionComponent {

    /**
     * Sets the fragment's presenter. Fragments injected through one component share a single
     * presenter.
     */
    void inject(CollectionNewsFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The object passed here is the MyCollectionContract.View binding.
         */
        @BindsInstance
        MyCollectionComponent.Builder view(MyCollectionContract.View view);

        /**
         * Required by build(). It supplies the repository manager and Application the model and
         * presenter use.
         */
        MyCollectionComponent.Builder appComponent(AppComponent appComponent);

        MyCollectionComponent build();
    }
}
