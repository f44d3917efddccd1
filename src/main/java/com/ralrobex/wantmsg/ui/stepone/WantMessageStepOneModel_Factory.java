/*
 * Builds a new WantMessageStepOneModel on every get call, asking the stored provider for the
 * repository manager at that moment rather than when the factory is created; create is a static
 * shortcut to the constructor.
 */
package com.ralrobex.wantmsg.ui.stepone;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WantMessageStepOneModel_Factory implements Factory<WantMessageStepOneModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WantMessageStepOneModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {  
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WantMessageStepOneModel get() {  
    return new WantMessageStepOneModel(repositoryManagerProvider.get());
  }

  public static WantMessageStepOneModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {  
    return new WantMessageStepOneModel_Factory(repositoryManagerProvider);
  }
}
