/*
 * Builds a new WantMessageStepPreModel on every get call, asking the stored provider for the
 * repository manager at that moment rather than when the factory is created; create is a static
 * shortcut to the constructor.
 */
package com.ralrobex.wantmsg.ui.steppre;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WantMessageStepPreModel_Factory implements Factory<WantMessageStepPreModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WantMessageStepPreModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {  
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WantMessageStepPreModel get() {  
    return new WantMessageStepPreModel(repositoryManagerProvider.get());
  }

  public static WantMessageStepPreModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {  
    return new WantMessageStepPreModel_Factory(repositoryManagerProvider);
  }
}
