/*
 * Lets Dagger build a BindPhoneModel from a provided IRepositoryManager; the component calls
 * create once and then get whenever it needs a model.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new model; the scope is applied by the component.
 */
public final class BindPhoneModel_Factory implements Factory<BindPhoneModel> {
  /**
   * Asked again on every get(), so each model receives whatever the provider returns at that
   * moment.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public BindPhoneModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public BindPhoneModel get() {
    return new BindPhoneModel(repositoryManagerProvider.get());
  }

  public static BindPhoneModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new BindPhoneModel_Factory(repositoryManagerProvider);
  }
}
