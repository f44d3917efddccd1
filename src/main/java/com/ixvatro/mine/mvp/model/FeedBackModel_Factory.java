/*
 * Builds FeedBackModel instances for the component: create wraps a repository manager provider,
 * and each get asks it for a manager and constructs a new model, so reuse depends on the caller
 * wrapping this factory, as DoubleCheck does. newFeedBackModel builds one directly from a manager.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedBackModel_Factory implements Factory<FeedBackModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public FeedBackModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public FeedBackModel get() {
    return new FeedBackModel(repositoryManagerProvider.get());
  }

  public static FeedBackModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new FeedBackModel_Factory(repositoryManagerProvider);
  }

  public static FeedBackModel newFeedBackModel(IRepositoryManager repositoryManager) {
    return new FeedBackModel(repositoryManager);
  }
}
