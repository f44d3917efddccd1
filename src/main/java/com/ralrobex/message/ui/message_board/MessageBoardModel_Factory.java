/*
 * Creates a MessageBoardModel for injection. Every get builds a new model around the repository
 * manager that the provider returns at that moment, and create only wraps the provider.
 */
package com.ralrobex.message.ui.message_board;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageBoardModel_Factory implements Factory<MessageBoardModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MessageBoardModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MessageBoardModel get() {
    return new MessageBoardModel(repositoryManagerProvider.get());
  }

  public static MessageBoardModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MessageBoardModel_Factory(repositoryManagerProvider);
  }
}
