/*
 * Builds a WantMessageStepOnePresenter on every get call, asking the model provider and then the
 * view provider for values at that moment, so both dependencies are resolved per instance and in
 * that order.
 */
package com.ralrobex.wantmsg.ui.stepone;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WantMessageStepOnePresenter_Factory implements Factory<WantMessageStepOnePresenter> {
  private final Provider<WantMessageStepOneContract.Model> modelProvider;

  private final Provider<WantMessageStepOneContract.View> viewProvider;

  public WantMessageStepOnePresenter_Factory(
      Provider<WantMessageStepOneContract.Model> modelProvider,
      Provider<WantMessageStepOneContract.View> viewProvider) {  
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public WantMessageStepOnePresenter get() {  
    return new WantMessageStepOnePresenter(modelProvider.get(), viewProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers; nothing is resolved until get runs.
   */
  public static WantMessageStepOnePresenter_Factory create(
      Provider<WantMessageStepOneContract.Model> modelProvider,
      Provider<WantMessageStepOneContract.View> viewProvider) {  
    return new WantMessageStepOnePresenter_Factory(modelProvider, viewProvider);
  }
}
