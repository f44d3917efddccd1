/*
 * Dagger Factory for MyLiveOrderModel. It keeps a repository manager provider and builds a new
 * model on every get(), taking the manager from the provider at that moment. create() wraps the
 * constructor.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyLiveOrderModel_Factory implements Factory<MyLiveOrderModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MyLiveOrderModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MyLiveOrderModel get() {
    return new MyLiveOrderModel(repositoryManagerProvider.get());
  }

  public static MyLiveOrderModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MyLiveOrderModel_Factory(repositoryManagerProvider);
  }
}
