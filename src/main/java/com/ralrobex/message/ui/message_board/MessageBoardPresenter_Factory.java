/*
 * Creates MessageBoardPresenter instances for injection. Each get pulls a model and a view from
 * their providers and builds a new presenter from them. The view is whatever the component binds,
 * which here is the fragment passed to the builder's view call.
 */
package com.ralrobex.message.ui.message_board;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageBoardPresenter_Factory implements Factory<MessageBoardPresenter> {
  private final Provider<MessageBoardContract.Model> modelProvider;

  private final Provider<MessageBoardContract.View> viewProvider;

  public MessageBoardPresenter_Factory(
      Provider<MessageBoardContract.Model> modelProvider,
      Provider<MessageBoardContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MessageBoardPresenter get() {
    return new MessageBoardPresenter(modelProvider.get(), viewProvider.get());
  }

  public static MessageBoardPresenter_Factory create(
      Provider<MessageBoardContract.Model> modelProvider,
      Provider<MessageBoardContract.View> viewProvider) {
    return new MessageBoardPresenter_Factory(modelProvider, viewProvider);
  }
}
