/*
 * Supplies WantMessageStepThreeModel to Dagger. Every get call constructs a new model from
 * whatever repository manager the provider yields, and create builds the factory from that
 * provider.
 */
package com.ralrobex.wantmsg.ui.stepthree;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class WantMessageStepThreeModel_Factory implements Factory<WantMessageStepThreeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WantMessageStepThreeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WantMessageStepThreeModel get() {
    // Any scoping, such as ActivityScope, is applied by the component around this factory, not
    // here.
    return new WantMessageStepThreeModel(repositoryManagerProvider.get());
  }

  public static WantMessageStepThreeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WantMessageStepThreeModel_Factory(repositoryManagerProvider);
  }
}
