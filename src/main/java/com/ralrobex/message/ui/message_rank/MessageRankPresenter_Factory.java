/*
 * Dagger factory for MessageRankPresenter that holds one provider for the model and one for the
 * view. Each get() calls both providers and constructs a new presenter from their results.
 * create() only wraps the two providers.
 */
package com.ralrobex.message.ui.message_rank;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MessageRankPresenter_Factory implements Factory<MessageRankPresenter> {
  private final Provider<MessageRankContract.Model> modelProvider;

  private final Provider<MessageRankContract.View> viewProvider;

  public MessageRankPresenter_Factory(
      Provider<MessageRankContract.Model> modelProvider,
      Provider<MessageRankContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MessageRankPresenter get() {
    return new MessageRankPresenter(modelProvider.get(), viewProvider.get());}

  public static MessageRankPresenter_Factory create(
      Provider<MessageRankContract.Model> modelProvider,
      Provider<MessageRankContract.View> viewProvider) {
    return new MessageRankPresenter_Factory(modelProvider, viewProvider);
  }
}
