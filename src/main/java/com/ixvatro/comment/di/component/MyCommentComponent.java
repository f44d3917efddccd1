/*
 * Dagger component declaration for the "my comments" fragment, scoped to that fragment. Its
 * builder needs an AppComponent and the fragment's View, then inject supplies MyCommentFragmentV2.
 * DaggerMyCommentComponent implements it.
 */
package com.ixvatro.comment.di.component;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.comment.di.module.MyCommentModule;
import com.ixvatro.comment.mvp.contract.MyCommentContract;
import com.ixvatro.comment.mvp.ui.fragment.MyCommentFragmentV2;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = MyCommentModule.class, dependencies = AppComponent.class)
public interface MyCommentComponent {
    void inject(MyCommentFragmentV2 fragment);

    @Component.Builder
    interface Builder {

        /**
         * Binds the supplied view as an injectable instance, so build requires it.
         */
        @BindsInstance
        Builder view(MyCommentContract.View view);

        Builder appComponent(AppComponent appComponent);

        MyCommentComponent build();
    }
}
