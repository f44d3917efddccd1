/*
 * Assembles a MucChangeRealIdPresenter in two steps. The constructor receives the model and view
 * taken from their providers, and then the Application field is set through the members injector's
 * static helper. Each get call asks every provider again, so whether instances are shared depends
 * on how those providers are scoped.
 */
package com.ralrobex.message.ui.real_id;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MucChangeRealIdPresenter_Factory
    implements Factory<MucChangeRealIdPresenter> {
  private final Provider<MucChangeRealIdContract.Model> modelProvider;

  private final Provider<MucChangeRealIdContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public MucChangeRealIdPresenter_Factory(
      Provider<MucChangeRealIdContract.Model> modelProvider,
      Provider<MucChangeRealIdContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MucChangeRealIdPresenter get() {
    // The presenter exists before its Application is set, so mApplication is still null inside the
    // constructor and only becomes usable once get returns.
    MucChangeRealIdPresenter instance =
        newMucChangeRealIdPresenter(modelProvider.get(), rootViewProvider.get());
    MucChangeRealIdPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MucChangeRealIdPresenter_Factory create(
      Provider<MucChangeRealIdContract.Model> modelProvider,
      Provider<MucChangeRealIdContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new MucChangeRealIdPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Creates a presenter without setting mApplication, so a caller using this directly has to
   * inject that field itself.
   */
  public static MucChangeRealIdPresenter newMucChangeRealIdPresenter(
      MucChangeRealIdContract.Model model, MucChangeRealIdContract.View rootView) {
    return new MucChangeRealIdPresenter(model, rootView);
  }
}
