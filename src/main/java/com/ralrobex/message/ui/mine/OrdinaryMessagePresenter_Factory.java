/*
 * Supplies OrdinaryMessagePresenter instances through Dagger's Factory interface. Each get call
 * reads one model and one view from the two stored providers and passes them, in that order, to
 * the presenter constructor. The static create method only wraps the constructor.
 */
package com.ralrobex.message.ui.mine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdinaryMessagePresenter_Factory implements Factory<OrdinaryMessagePresenter> {
  private final Provider<OrdinaryMessageContract.Model> modelProvider;

  private final Provider<OrdinaryMessageContract.View> viewProvider;

  public OrdinaryMessagePresenter_Factory(
      Provider<OrdinaryMessageContract.Model> modelProvider,
      Provider<OrdinaryMessageContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public OrdinaryMessagePresenter get() {
    return new OrdinaryMessagePresenter(modelProvider.get(), viewProvider.get());
  }

  public static OrdinaryMessagePresenter_Factory create(
      Provider<OrdinaryMessageContract.Model> modelProvider,
      Provider<OrdinaryMessageContract.View> viewProvider) {
    return new OrdinaryMessagePresenter_Factory(modelProvider, viewProvider);
  }
}
