/*
 * Builds BaseDetailModel objects in two steps: the constructor receives the repository manager,
 * then the members injector writes the application into the model's field. Each get call makes a
 * fresh instance.
 */
package com.ixvatro.detail.mvp.model;

import android.app.Application;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseDetailModel_Factory implements Factory<BaseDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Application> mApplicationProvider;

  public BaseDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BaseDetailModel get() {
    BaseDetailModel instance = new BaseDetailModel(repositoryManagerProvider.get());
    // Runs after the constructor returns, so the constructor must not read mApplication.
    BaseDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BaseDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> mApplicationProvider) {
    return new BaseDetailModel_Factory(repositoryManagerProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so a model made here has no application set.
   */
  public static BaseDetailModel newBaseDetailModel(IRepositoryManager repositoryManager) {
    return new BaseDetailModel(repositoryManager);
  }
}
