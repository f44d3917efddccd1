/*
 * Dagger factory for MessageRankModel. get() asks the provider for an IRepositoryManager and
 * constructs a new model around it on every call. create() only wraps the provider, so any sharing
 * of instances is left to whoever holds the factory.
 */
package com.ralrobex.message.ui.message_rank;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MessageRankModel_Factory implements Factory<MessageRankModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MessageRankModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MessageRankModel get() {
    return new MessageRankModel(repositoryManagerProvider.get());}

  public static MessageRankModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MessageRankModel_Factory(repositoryManagerProvider);
  }
}
