/*
 * Builds a MucChangeRealIdModel on each get call from a repository manager taken fresh from the
 * held provider, while the static create method only wraps a provider in a new factory and builds
 * no model.
 */
package com.ralrobex.message.ui.real_id;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MucChangeRealIdModel_Factory implements Factory<MucChangeRealIdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MucChangeRealIdModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MucChangeRealIdModel get() {
    return new MucChangeRealIdModel(repositoryManagerProvider.get());
  }

  public static MucChangeRealIdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MucChangeRealIdModel_Factory(repositoryManagerProvider);
  }
}
