/*
 * Creates a new SearchModel on each get() from the provider's repository manager;
 * DaggerSearchComponent wraps it in DoubleCheck to keep one.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchModel_Factory implements Factory<SearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SearchModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SearchModel get() {
    return new SearchModel(repositoryManagerProvider.get());
  }

  /**
   * Called from DaggerSearchComponent.initialize; it resolves nothing until get().
   */
  public static SearchModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new SearchModel_Factory(repositoryManagerProvider);
  }
}
