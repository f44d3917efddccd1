package com.ixvatro.comment.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.comment.di.module.CommentEditModule;
import com.ixvatro.comment.mvp.contract.CommentEditContract;
import com.ixvatro.comment.mvp.ui.activity.CommentEditActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Activity-scoped graph for the comment editor; the view and the AppComponent must both be
 * set before build().
 */
@ActivityScope
@Component(modules = CommentEditModule.class, dependencies = AppComponent.class)
public interface CommentEditComponent {
    void inject(CommentEditActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the caller's view instance directly; no module provides it.
         */
        @BindsInstance
        Builder view(CommentEditContract.View view);

        Builder appComponent(AppComponent appComponent);
        CommentEditComponent build();
    }
}
