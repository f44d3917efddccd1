/*
 * Lets Dagger build an EditUserInfoModel from a provided IRepositoryManager; create is called once
 * to wrap the provider, and each get() then constructs a model.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new model; the scope is applied by the component.
 */
public final class EditUserInfoModel_Factory implements Factory<EditUserInfoModel> {
  /**
   * Queried on every get(), so each model receives whatever the provider returns at that moment.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public EditUserInfoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public EditUserInfoModel get() {
    return new EditUserInfoModel(repositoryManagerProvider.get());
  }

  public static EditUserInfoModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new EditUserInfoModel_Factory(repositoryManagerProvider);
  }
}
