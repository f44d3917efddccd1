/*
 * Builds a MessageVideoModel on each get call from a repository manager taken fresh from the held
 * provider, while create only wraps a provider in a new factory.
 */
package com.ralrobex.message.ui.video;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageVideoModel_Factory implements Factory<MessageVideoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MessageVideoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MessageVideoModel get() {
    return new MessageVideoModel(repositoryManagerProvider.get());
  }

  public static MessageVideoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MessageVideoModel_Factory(repositoryManagerProvider);
  }
}
