/*
 * Declares the fragment-scoped Dagger component for MyLvbFragment, backed by AppComponent and
 * MyLvbModule. The builder binds the MyLvbContract.View instance, and both inputs must be given
 * before build().
 */
package com.ixvatro.news.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.news.di.module.MyLvbModule;
import com.ixvatro.news.mvp.contract.MyLvbContract;
import com.ixvatro.news.mvp.ui.fragment.MyLvbFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = MyLvbModule.class)
public interface MyLvbComponent {
    void inject(MyLvbFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MyLvbContract.View view);

        Builder appComponent(AppComponent appComponent);

        MyLvbComponent build();
    }
}
