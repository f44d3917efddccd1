/*
 * Dagger factory for MsgDetailOrdinaryPresenter that holds one provider for the contract Model and
 * one for the View, and combines them into a new presenter on each get.
 */
package com.ralrobex.message.ui.detail_ordinary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgDetailOrdinaryPresenter_Factory implements
    Factory<MsgDetailOrdinaryPresenter> {
  private final Provider<MsgDetailOrdinaryContract.Model> modelProvider;

  private final Provider<MsgDetailOrdinaryContract.View> viewProvider;

  public MsgDetailOrdinaryPresenter_Factory(
      Provider<MsgDetailOrdinaryContract.Model> modelProvider,
      Provider<MsgDetailOrdinaryContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MsgDetailOrdinaryPresenter get() {
    // Both providers are asked on every call, so each presenter gets whatever instances their
    // bindings supply at that moment.
    return new MsgDetailOrdinaryPresenter(modelProvider.get(), viewProvider.get());
  }

  public static MsgDetailOrdinaryPresenter_Factory create(
      Provider<MsgDetailOrdinaryContract.Model> modelProvider,
      Provider<MsgDetailOrdinaryContract.View> viewProvider) {
    return new MsgDetailOrdinaryPresenter_Factory(modelProvider, viewProvider);
  }
}
