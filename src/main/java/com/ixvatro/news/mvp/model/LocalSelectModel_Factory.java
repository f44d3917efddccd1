/*
 * Creates a new LocalSelectModel on every get(), reading the repository manager from the supplied
 * provider at that moment; caching is left to whoever wraps this factory.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalSelectModel_Factory implements Factory<LocalSelectModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public LocalSelectModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public LocalSelectModel get() {
    return new LocalSelectModel(repositoryManagerProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get().
   */
  public static LocalSelectModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new LocalSelectModel_Factory(repositoryManagerProvider);
  }
}
