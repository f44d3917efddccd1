/*
 * Creates MessageSearchModel instances for injection. Each get call takes a repository manager
 * from the stored provider and builds a new model with it; create is a static shortcut for the
 * constructor.
 */
package com.ralrobex.message.ui.message_search;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageSearchModel_Factory implements Factory<MessageSearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MessageSearchModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MessageSearchModel get() {
    return new MessageSearchModel(repositoryManagerProvider.get());
  }

  public static MessageSearchModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MessageSearchModel_Factory(repositoryManagerProvider);
  }
}
