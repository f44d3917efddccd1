/*
 * Dagger module whose @Binds makes any injection of CommentDetailContract.Model resolve to the
 * injected CommentDetailModel.
 */
package com.ixvatro.comment.di.module;

import com.ixvatro.comment.mvp.contract.CommentDetailContract;
import com.ixvatro.comment.mvp.model.CommentDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CommentDetailModule {


    @Binds
    abstract CommentDetailContract.Model bindMoel(CommentDetailModel model);
}
