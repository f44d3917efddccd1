/*
 * Builds WantMessageStepPrePresenter instances for Dagger. The factory keeps a model provider and
 * a view provider, and each get call builds a presenter from one value taken from each. The static
 * create method builds the factory from those two providers.
 */
package com.ralrobex.wantmsg.ui.steppre;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class WantMessageStepPrePresenter_Factory implements Factory<WantMessageStepPrePresenter> {
  private final Provider<WantMessageStepPreContract.Model> modelProvider;

  private final Provider<WantMessageStepPreContract.View> viewProvider;

  public WantMessageStepPrePresenter_Factory(Provider<WantMessageStepPreContract.Model> modelProvider,
      Provider<WantMessageStepPreContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public WantMessageStepPrePresenter get() {
    // Both providers are asked again on every call, so whether model and view are shared depends
    // on how they are scoped, not on this factory.
    return new WantMessageStepPrePresenter(modelProvider.get(), viewProvider.get());
  }

  public static WantMessageStepPrePresenter_Factory create(
      Provider<WantMessageStepPreContract.Model> modelProvider,
      Provider<WantMessageStepPreContract.View> viewProvider) {
    return new WantMessageStepPrePresenter_Factory(modelProvider, viewProvider);
  }
}
