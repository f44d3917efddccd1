/*
 * Dagger factory for NewsbiaoLiaoModel that stores a Provider of IRepositoryManager and turns it
 * into a model on demand.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsbiaoLiaoModel_Factory implements Factory<NewsbiaoLiaoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public NewsbiaoLiaoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public NewsbiaoLiaoModel get() {
    // Each get asks the provider for a manager and builds a fresh model around it.
    return new NewsbiaoLiaoModel(repositoryManagerProvider.get());
  }

  public static NewsbiaoLiaoModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new NewsbiaoLiaoModel_Factory(repositoryManagerProvider);
  }

  /**
   * Static variant that takes the manager directly instead of a provider.
   */
  public static NewsbiaoLiaoModel newNewsbiaoLiaoModel(IRepositoryManager repositoryManager) {
    return new NewsbiaoLiaoModel(repositoryManager);
  }
}
