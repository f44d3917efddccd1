/*
 * Dagger Factory for VerificationCodeModel. It keeps a provider of the repository manager and
 * constructs a new model on every get(), taking the manager from the provider at that moment.
 * create() wraps the constructor.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationCodeModel_Factory implements Factory<VerificationCodeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public VerificationCodeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public VerificationCodeModel get() {
    return new VerificationCodeModel(repositoryManagerProvider.get());
  }

  public static VerificationCodeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new VerificationCodeModel_Factory(repositoryManagerProvider);
  }
}
