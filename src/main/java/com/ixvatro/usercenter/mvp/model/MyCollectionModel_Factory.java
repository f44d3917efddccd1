/*
 * Lets Dagger build a MyCollectionModel from a provided IRepositoryManager; create is called once
 * to wrap the provider, and each get() then constructs a model.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new model; the scope is applied by the component.
 */
public final class MyCollectionModel_Factory implements Factory<MyCollectionModel> {
  /**
   * Queried on every get(), so each model receives whatever the provider returns at that moment.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MyCollectionModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MyCollectionModel get() {
    return new MyCollectionModel(repositoryManagerProvider.get());
  }

  public static MyCollectionModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MyCollectionModel_Factory(repositoryManagerProvider);
  }
}
