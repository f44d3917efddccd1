/*
 * Builds BindAlipayPresenter instances for the injection graph. get() pulls a model and a view
 * from their providers and calls the constructor. It then sets the mApplication field through
 * BindAlipayPresenter_MembersInjector, so that field is not yet set while the constructor runs.
 * The static create method wraps three providers in a new factory.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.usercenter.mvp.contract.BindAlipayContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindAlipayPresenter_Factory
    implements Factory<BindAlipayPresenter> {
  private final Provider<BindAlipayContract.Model> modelProvider;

  private final Provider<BindAlipayContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public BindAlipayPresenter_Factory(Provider<BindAlipayContract.Model> modelProvider,
      Provider<BindAlipayContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BindAlipayPresenter get() {
    // The providers are asked again on each get(), so whether model and view are shared depends on
    // their own scoping.
    BindAlipayPresenter instance = new BindAlipayPresenter(modelProvider.get(), rootViewProvider.get());
    BindAlipayPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BindAlipayPresenter_Factory create(
      Provider<BindAlipayContract.Model> modelProvider,
      Provider<BindAlipayContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new BindAlipayPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  public static BindAlipayPresenter newBindAlipayPresenter(BindAlipayContract.Model model,
      BindAlipayContract.View rootView) {
    // Returns a presenter whose mApplication is unset. It must be injected before bindAlipay reads
    // the access token.
    return new BindAlipayPresenter(model, rootView);
  }
}
