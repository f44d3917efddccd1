/*
 * Dagger component declaration for the comment detail screen. Its builder must receive an
 * AppComponent and the screen's View before build. It injects into CommentDetailActivity, with
 * bindings held for the activity's scope.
 */
package com.ixvatro.comment.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.comment.di.module.CommentDetailModule;
import com.ixvatro.comment.mvp.contract.CommentDetailContract;
import com.ixvatro.comment.mvp.ui.activity.CommentDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CommentDetailModule.class, dependencies = AppComponent.class)
public interface CommentDetailComponent {
    void inject(CommentDetailActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * BindsInstance makes the given view injectable for the whole component.
         */
        @BindsInstance
        Builder view(CommentDetailContract.View view);

        Builder appComponent(AppComponent appComponent);
        CommentDetailComponent build();
    }
}
