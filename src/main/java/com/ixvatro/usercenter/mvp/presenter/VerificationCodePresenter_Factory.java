/*
 * Builds VerificationCodePresenter instances for Dagger. get() pulls a model and a view from their
 * providers, constructs the presenter with them, then sets its mApplication field through the
 * members injector before returning it. create() only wraps the three providers in a factory.
 * newVerificationCodePresenter constructs a presenter without any member injection, so a caller
 * using it gets a presenter whose mApplication is still unset.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.usercenter.mvp.contract.VerificationCodeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per dependency, and each get() call asks every provider again, so scoping is
 * left to the providers themselves.
 */
public final class VerificationCodePresenter_Factory implements Factory<VerificationCodePresenter> {
  private final Provider<VerificationCodeContract.Model> modelProvider;

  private final Provider<VerificationCodeContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public VerificationCodePresenter_Factory(
      Provider<VerificationCodeContract.Model> modelProvider,
      Provider<VerificationCodeContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VerificationCodePresenter get() {
    // The Application is not a constructor argument. It is written into the field only after
    // construction, so the presenter's constructor cannot rely on mApplication being set.
    VerificationCodePresenter instance =
        new VerificationCodePresenter(modelProvider.get(), rootViewProvider.get());
    // This reuses the same static setter that the members injector uses, so both paths write the
    // field in the same way.
    VerificationCodePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VerificationCodePresenter_Factory create(
      Provider<VerificationCodeContract.Model> modelProvider,
      Provider<VerificationCodeContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new VerificationCodePresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  public static VerificationCodePresenter newVerificationCodePresenter(
      VerificationCodeContract.Model model, VerificationCodeContract.View rootView) {
    return new VerificationCodePresenter(model, rootView);
  }
}
