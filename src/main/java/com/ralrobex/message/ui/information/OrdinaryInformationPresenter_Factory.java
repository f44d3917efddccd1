/*
 * Builds a new OrdinaryInformationPresenter on each get call from a model and a view taken from
 * their providers at that time. The arguments follow the presenter constructor's order: model
 * first, then view.
 */
package com.ralrobex.message.ui.information;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdinaryInformationPresenter_Factory
    implements Factory<OrdinaryInformationPresenter> {
  private final Provider<OrdinaryInformationContract.Model> modelProvider;

  private final Provider<OrdinaryInformationContract.View> viewProvider;

  public OrdinaryInformationPresenter_Factory(
      Provider<OrdinaryInformationContract.Model> modelProvider,
      Provider<OrdinaryInformationContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public OrdinaryInformationPresenter get() {
    return new OrdinaryInformationPresenter(modelProvider.get(), viewProvider.get());
  }

  /**
   * Only stores both providers; neither is asked for a value until get runs.
   */
  public static OrdinaryInformationPresenter_Factory create(
      Provider<OrdinaryInformationContract.Model> modelProvider,
      Provider<OrdinaryInformationContract.View> viewProvider) {
    return new OrdinaryInformationPresenter_Factory(modelProvider, viewProvider);
  }
}
