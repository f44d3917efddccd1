/*
 * Dagger factory that creates MyInfomationModel instances, taking the IRepositoryManager from a
 * stored Provider each time get is called.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyInfomationModel_Factory implements Factory<MyInfomationModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MyInfomationModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MyInfomationModel get() {
    // Constructs a new model per call; the factory itself caches nothing.
    return new MyInfomationModel(repositoryManagerProvider.get());
  }

  public static MyInfomationModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MyInfomationModel_Factory(repositoryManagerProvider);
  }

  /**
   * Used when the manager is already at hand and no provider is involved.
   */
  public static MyInfomationModel newMyInfomationModel(IRepositoryManager repositoryManager) {
    return new MyInfomationModel(repositoryManager);
  }
}
