/*
 * Dagger factory that builds a new MyLvbModel on each get(), taking an IRepositoryManager from the
 * stored provider at that moment; the static create() only wraps the constructor.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyLvbModel_Factory implements Factory<MyLvbModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MyLvbModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MyLvbModel get() {
    return new MyLvbModel(repositoryManagerProvider.get());
  }

  public static MyLvbModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MyLvbModel_Factory(repositoryManagerProvider);
  }
}
