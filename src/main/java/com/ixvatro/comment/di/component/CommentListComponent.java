package com.ixvatro.comment.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.comment.di.module.CommentListModule;
import com.ixvatro.comment.mvp.contract.CommentListContract;
import com.ixvatro.comment.mvp.ui.activity.CommentListActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Activity-scoped graph for the comment list screen; the view and the AppComponent must both be
 * set before build().
 */
@ActivityScope
@Component(modules = CommentListModule.class, dependencies = AppComponent.class)
public interface CommentListComponent {
    void inject(CommentListActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the caller's view instance directly; no module provides it.
         */
        @BindsInstance
        Builder view(CommentListContract.View view);

        Builder appComponent(AppComponent appComponent);
        CommentListComponent build();
    }
}
