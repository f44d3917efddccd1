/*
 * Creates a new OrdinaryInformationModel on each get call, pulling the repository manager from its
 * provider at that moment rather than at construction.
 */
package com.ralrobex.message.ui.information;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdinaryInformationModel_Factory
    implements Factory<OrdinaryInformationModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public OrdinaryInformationModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public OrdinaryInformationModel get() {
    return new OrdinaryInformationModel(repositoryManagerProvider.get());
  }

  /**
   * Only wraps the provider; nothing is built until get is called.
   */
  public static OrdinaryInformationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new OrdinaryInformationModel_Factory(repositoryManagerProvider);
  }
}
