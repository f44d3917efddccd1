/*
 * Implements Dagger's Factory for CommentDetailModel. The class keeps no instance, so each get()
 * builds a new model from whatever repository manager the provider supplies at that moment. The
 * static create only wraps the provider.
 */
package com.ixvatro.comment.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentDetailModel_Factory implements Factory<CommentDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CommentDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CommentDetailModel get() {
    return new CommentDetailModel(repositoryManagerProvider.get());
  }

  public static CommentDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CommentDetailModel_Factory(repositoryManagerProvider);
  }
}
