/*
 * Dagger factory that makes a new EvaluateModel on each get, passing the repository manager taken
 * from its provider at that moment.
 */
package com.ralrobex.message.ui.evaluate;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EvaluateModel_Factory implements Factory<EvaluateModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public EvaluateModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public EvaluateModel get() {
    // Nothing is cached here; any scoping comes from whatever uses this factory.
    return new EvaluateModel(repositoryManagerProvider.get());
  }

  public static EvaluateModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new EvaluateModel_Factory(repositoryManagerProvider);
  }
}
