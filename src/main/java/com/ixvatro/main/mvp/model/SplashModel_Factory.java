/*
 * Supplies SplashModel for the injection graph. Each get() builds a fresh model from the
 * repository manager the provider returns at that moment; reuse comes only from the DoubleCheck
 * wrapper in DaggerSplashComponent.
 */
package com.ixvatro.main.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashModel_Factory implements Factory<SplashModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SplashModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SplashModel get() {
    return new SplashModel(repositoryManagerProvider.get());
  }

  public static SplashModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new SplashModel_Factory(repositoryManagerProvider);
  }
}
