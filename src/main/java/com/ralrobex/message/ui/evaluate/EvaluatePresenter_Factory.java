/*
 * Dagger factory for EvaluatePresenter that keeps a Model provider and a View provider and builds
 * a new presenter from both on each get.
 */
package com.ralrobex.message.ui.evaluate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EvaluatePresenter_Factory implements Factory<EvaluatePresenter> {
  private final Provider<EvaluateContract.Model> modelProvider;

  private final Provider<EvaluateContract.View> viewProvider;

  public EvaluatePresenter_Factory(Provider<EvaluateContract.Model> modelProvider,
      Provider<EvaluateContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public EvaluatePresenter get() {
    // The model and view are fetched on each call, so whether presenters share them depends only
    // on how those providers are bound.
    return new EvaluatePresenter(modelProvider.get(), viewProvider.get());
  }

  public static EvaluatePresenter_Factory create(
      Provider<EvaluateContract.Model> modelProvider, Provider<EvaluateContract.View> viewProvider) {
    return new EvaluatePresenter_Factory(modelProvider, viewProvider);
  }
}
