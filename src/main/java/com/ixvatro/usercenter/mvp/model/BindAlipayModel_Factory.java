/*
 * Dagger Factory for BindAlipayModel. It holds a provider of the repository manager and builds a
 * new model on every get(), taking the manager from the provider at that moment. create() is a
 * static shortcut for the constructor.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindAlipayModel_Factory implements Factory<BindAlipayModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public BindAlipayModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public BindAlipayModel get() {
    return new BindAlipayModel(repositoryManagerProvider.get());
  }

  public static BindAlipayModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new BindAlipayModel_Factory(repositoryManagerProvider);
  }
}
