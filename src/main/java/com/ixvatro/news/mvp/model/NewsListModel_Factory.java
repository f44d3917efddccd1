/*
 * Creates a fresh NewsListModel on each get() from the repository manager that the provider
 * returns right then; the factory itself keeps no instance.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsListModel_Factory implements Factory<NewsListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public NewsListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public NewsListModel get() {
    return new NewsListModel(repositoryManagerProvider.get());
  }

  /**
   * Storing the provider here defers the repository lookup to the first get().
   */
  public static NewsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new NewsListModel_Factory(repositoryManagerProvider);
  }
}
