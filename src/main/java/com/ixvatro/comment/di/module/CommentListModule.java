package com.ixvatro.comment.di.module;

import com.ixvatro.comment.mvp.contract.CommentListContract;
import com.ixvatro.comment.mvp.model.CommentListModel;

import dagger.Binds;
import dagger.Module;

/**
 * Makes Dagger supply CommentListModel wherever CommentListContract.Model is injected.
 */
@Module
public abstract class CommentListModule {


    @Binds
    abstract CommentListContract.Model bindMoel(CommentListModel model);
}
