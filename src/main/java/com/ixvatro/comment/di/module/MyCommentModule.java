package com.ixvatro.comment.di.module;

import com.ixvatro.comment.mvp.contract.MyCommentContract;
import com.ixvatro.comment.mvp.model.MyCommentModel;

import dagger.Binds;
import dagger.Module;

/**
 * Makes Dagger supply MyCommentModel wherever MyCommentContract.Model is injected.
 */
@Module
public abstract class MyCommentModule {


    @Binds
    abstract MyCommentContract.Model bindMoel(MyCommentModel model);
}
