/*
 * Creates a fresh ReCommendModel on each get(), asking the provider for the repository manager at
 * call time and keeping no instance.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReCommendModel_Factory implements Factory<ReCommendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ReCommendModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ReCommendModel get() {
    return new ReCommendModel(repositoryManagerProvider.get());
  }

  /**
   * Only stores the provider; the repository manager is read later, in get().
   */
  public static ReCommendModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ReCommendModel_Factory(repositoryManagerProvider);
  }
}
