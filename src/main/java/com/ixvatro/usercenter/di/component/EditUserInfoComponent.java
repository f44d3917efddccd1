/*
 * Declares the activity-scoped Dagger component that builds EditUserInfoActivity's presenter, with
 * AppComponent as a dependency.
 */
package com.ixvatro.usercenter.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.usercenter.di.module.EditUserInfoModule;
import com.ixvatro.usercenter.mvp.contract.EditUserInfoContract;
import com.ixvatro.usercenter.mvp.ui.activity.EditUserInfoActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 编辑个人信息
 */
@ActivityScope
@Component(modules = EditUserInfoModule.class, dependencies = AppComponent.class)
public interface EditUserInfoComponent {

    /**
     * Sets the activity's presenter. Repeated calls on one component supply the same presenter.
     */
    void inject(EditUserInfoActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The object passed here is the binding for EditUserInfoContract.View.
         */
        @BindsInstance
        EditUserInfoComponent.Builder view(EditUserInfoContract.View view);

        /**
         * Required by build(). It supplies the repository manager and Application used by the
         * graph.
         */
        EditUserInfoComponent.Builder appComponent(AppComponent appComponent);

        EditUserInfoComponent build();
    }
}
