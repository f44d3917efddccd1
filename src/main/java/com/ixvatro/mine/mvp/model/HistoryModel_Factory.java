/*
 * Dagger factory that builds a HistoryModel from an IRepositoryManager, either from a stored
 * Provider or through the static helper when the caller already holds the manager.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryModel_Factory implements Factory<HistoryModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public HistoryModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public HistoryModel get() {
    // Each call of get asks the provider for a manager and constructs a new HistoryModel; the
    // factory keeps no instance itself.
    return new HistoryModel(repositoryManagerProvider.get());
  }

  public static HistoryModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HistoryModel_Factory(repositoryManagerProvider);
  }

  public static HistoryModel newHistoryModel(IRepositoryManager repositoryManager) {
    return new HistoryModel(repositoryManager);
  }
}
