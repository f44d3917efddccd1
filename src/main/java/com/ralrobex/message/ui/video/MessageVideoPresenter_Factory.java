/*
 * Dagger factory that builds a MessageVideoPresenter from a model provider and a view provider,
 * calling get on each every time a presenter is requested, so no instance is kept here.
 */
package com.ralrobex.message.ui.video;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageVideoPresenter_Factory implements Factory<MessageVideoPresenter> {
  private final Provider<MessageVideoContract.Model> modelProvider;

  private final Provider<MessageVideoContract.View> rootViewProvider;

  public MessageVideoPresenter_Factory(Provider<MessageVideoContract.Model> modelProvider,
      Provider<MessageVideoContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public MessageVideoPresenter get() {
    return new MessageVideoPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static MessageVideoPresenter_Factory create(
      Provider<MessageVideoContract.Model> modelProvider,
      Provider<MessageVideoContract.View> rootViewProvider) {
    return new MessageVideoPresenter_Factory(modelProvider, rootViewProvider);
  }
}
