/*
 * Declares the activity-scoped Dagger component that builds VerificationCodeActivity's presenter,
 * with AppComponent as a dependency.
 */
package com.ixvatro.usercenter.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.usercenter.di.module.VerificationCodeModule;
import com.ixvatro.usercenter.mvp.contract.VerificationCodeContract;
import com.ixvatro.usercenter.mvp.ui.activity.VerificationCodeActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 验证码登录
 */
@ActivityScope
@Component(modules = VerificationCodeModule.class, dependencies = AppComponent.class)
public interface VerificationCodeComponent {

    /**
     * Injects the presenter into the activity. Calls on the same component reuse one presenter.
     */
    void inject(VerificationCodeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The object passed here is used as the VerificationCodeContract.View binding.
         */
        @BindsInstance
        VerificationCodeComponent.Builder view(VerificationCodeContract.View view);

        /**
         * Required by build(). It supplies the repository manager and Application that the model
         * and presenter are built from.
         */
        VerificationCodeComponent.Builder appComponent(AppComponent appComponent);

        VerificationCodeComponent build();
    }
}
