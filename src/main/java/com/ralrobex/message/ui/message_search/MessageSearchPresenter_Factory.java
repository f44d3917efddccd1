/*
 * Builds MessageSearchPresenter instances from a model provider and a view provider. Each get()
 * asks both providers for a value and constructs a new presenter from them. The static create
 * method is a shorthand for the constructor.
 */
package com.ralrobex.message.ui.message_search;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageSearchPresenter_Factory implements Factory<MessageSearchPresenter> {
  private final Provider<MessageSearchContract.Model> modelProvider;

  private final Provider<MessageSearchContract.View> viewProvider;

  public MessageSearchPresenter_Factory(Provider<MessageSearchContract.Model> modelProvider,
      Provider<MessageSearchContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MessageSearchPresenter get() {
    // The arguments go in model-then-view order, matching the MessageSearchPresenter constructor.
    return new MessageSearchPresenter(modelProvider.get(), viewProvider.get());
  }

  public static MessageSearchPresenter_Factory create(
      Provider<MessageSearchContract.Model> modelProvider,
      Provider<MessageSearchContract.View> viewProvider) {
    return new MessageSearchPresenter_Factory(modelProvider, viewProvider);
  }
}
