/*
 * Dagger factory that builds a new ChangXiangListModel on each get(), taking an IRepositoryManager
 * from the stored provider at that moment; the static create() only wraps the constructor, so both
 * paths yield equivalent factories.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangXiangListModel_Factory implements Factory<ChangXiangListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ChangXiangListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ChangXiangListModel get() {
    return new ChangXiangListModel(repositoryManagerProvider.get());
  }

  public static ChangXiangListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ChangXiangListModel_Factory(repositoryManagerProvider);
  }
}
