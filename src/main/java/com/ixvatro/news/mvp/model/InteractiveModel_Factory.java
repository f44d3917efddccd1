/*
 * Dagger factory that builds a new InteractiveModel on each get(), taking an IRepositoryManager
 * from the stored provider at that moment; the static create() only wraps the constructor, so both
 * paths yield equivalent factories.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractiveModel_Factory implements Factory<InteractiveModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public InteractiveModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public InteractiveModel get() {
    return new InteractiveModel(repositoryManagerProvider.get());
  }

  public static InteractiveModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new InteractiveModel_Factory(repositoryManagerProvider);
  }
}
