/*
 * Supplies OrdinaryMessageModel instances through Dagger's Factory interface. Each get call
 * fetches the repository manager from the stored provider and constructs a new model, and create
 * is a static shortcut for the constructor.
 */
package com.ralrobex.message.ui.mine;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdinaryMessageModel_Factory implements Factory<OrdinaryMessageModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public OrdinaryMessageModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public OrdinaryMessageModel get() {
    return new OrdinaryMessageModel(repositoryManagerProvider.get());
  }

  public static OrdinaryMessageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new OrdinaryMessageModel_Factory(repositoryManagerProvider);
  }
}
