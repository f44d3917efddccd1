/*
 * Lets Dagger build a ChangeNickNameModel from a provided IRepositoryManager; create is called
 * once to wrap the provider, and each get() then constructs a model.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new model; the scope is applied by the component.
 */
public final class ChangeNickNameModel_Factory implements Factory<ChangeNickNameModel> {
  /**
   * Queried on every get(), so each model receives whatever the provider returns at that moment.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ChangeNickNameModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ChangeNickNameModel get() {
    return new ChangeNickNameModel(repositoryManagerProvider.get());
  }

  public static ChangeNickNameModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ChangeNickNameModel_Factory(repositoryManagerProvider);
  }
}
