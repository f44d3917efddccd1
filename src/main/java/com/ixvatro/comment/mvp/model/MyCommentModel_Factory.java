package com.ixvatro.comment.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new MyCommentModel from the provider's current repository manager. This
 * class keeps no instance of its own.
 */
public final class MyCommentModel_Factory implements Factory<MyCommentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MyCommentModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MyCommentModel get() {
    return new MyCommentModel(repositoryManagerProvider.get());
  }

  public static MyCommentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MyCommentModel_Factory(repositoryManagerProvider);
  }
}
