/*
 * Dagger factory that builds a MsgDetailOrdinaryModel from an IRepositoryManager provider, taking
 * the manager from the provider on each get call.
 */
package com.ralrobex.message.ui.detail_ordinary;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgDetailOrdinaryModel_Factory implements Factory<MsgDetailOrdinaryModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MsgDetailOrdinaryModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MsgDetailOrdinaryModel get() {
    // A new model is made on every call, so any reuse comes only from scoping applied by whatever
    // uses this factory.
    return new MsgDetailOrdinaryModel(repositoryManagerProvider.get());
  }

  public static MsgDetailOrdinaryModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MsgDetailOrdinaryModel_Factory(repositoryManagerProvider);
  }
}
