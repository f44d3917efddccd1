/*
 * Declares the fragment-scoped Dagger component for the information fragment, depending on
 * AppComponent and MyInfomationModule. Its Builder requires both appComponent and view before
 * build, and binds the view as an instance.
 */
package com.ixvatro.mine.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.mine.di.module.MyInfomationModule;
import com.ixvatro.mine.mvp.contract.MyInfomationContract;
import com.ixvatro.mine.mvp.ui.MyInfomationFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = MyInfomationModule.class)
public interface MyInfomationComponent {
    void inject(MyInfomationFragment fragment);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);
        MyInfomationComponent build();
        @BindsInstance
        Builder view(MyInfomationContract.View view);
    }
}
