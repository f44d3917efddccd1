/*
 * Supplies WantMessageStepThreePresenter to Dagger. The factory holds a Model provider and a View
 * provider, and each get call builds a new presenter from one fresh value of each. create is the
 * static way to build the factory from the two providers.
 */
package com.ralrobex.wantmsg.ui.stepthree;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class WantMessageStepThreePresenter_Factory implements Factory<WantMessageStepThreePresenter> {
  private final Provider<WantMessageStepThreeContract.Model> modelProvider;

  private final Provider<WantMessageStepThreeContract.View> viewProvider;

  public WantMessageStepThreePresenter_Factory(
      Provider<WantMessageStepThreeContract.Model> modelProvider,
      Provider<WantMessageStepThreeContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public WantMessageStepThreePresenter get() {
    // Model is taken before View, which matches the order of the presenter constructor's
    // parameters.
    return new WantMessageStepThreePresenter(modelProvider.get(), viewProvider.get());
  }

  public static WantMessageStepThreePresenter_Factory create(
      Provider<WantMessageStepThreeContract.Model> modelProvider,
      Provider<WantMessageStepThreeContract.View> viewProvider) {
    return new WantMessageStepThreePresenter_Factory(modelProvider, viewProvider);
  }
}
