/*
 * Dagger factory for LifeServiceModel: it keeps a Provider of IRepositoryManager and, on each get,
 * asks it for a manager and passes it to the model's constructor.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LifeServiceModel_Factory implements Factory<LifeServiceModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public LifeServiceModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public LifeServiceModel get() {
    return new LifeServiceModel(repositoryManagerProvider.get());
  }

  public static LifeServiceModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new LifeServiceModel_Factory(repositoryManagerProvider);
  }

  /**
   * Static path for callers that already hold a manager; it skips the provider entirely.
   */
  public static LifeServiceModel newLifeServiceModel(IRepositoryManager repositoryManager) {
    return new LifeServiceModel(repositoryManager);
  }
}
