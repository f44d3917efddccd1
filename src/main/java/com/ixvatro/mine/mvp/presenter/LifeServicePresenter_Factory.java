/*
 * Dagger factory for LifeServicePresenter that keeps providers of the model, the view and the
 * Application; get builds the presenter with the first two and then sets the Application through
 * LifeServicePresenter_MembersInjector.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import com.ixvatro.mine.mvp.contract.LifeServiceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LifeServicePresenter_Factory implements Factory<LifeServicePresenter> {
  private final Provider<LifeServiceContract.Model> modelProvider;

  private final Provider<LifeServiceContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public LifeServicePresenter_Factory(
      Provider<LifeServiceContract.Model> modelProvider,
      Provider<LifeServiceContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public LifeServicePresenter get() {
    // Model and view are drawn from their providers on every call, so each get yields a new
    // presenter.
    LifeServicePresenter instance =
        new LifeServicePresenter(modelProvider.get(), rootViewProvider.get());
    // Runs after the constructor because the Application is set on a field, not passed in.
    LifeServicePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static LifeServicePresenter_Factory create(
      Provider<LifeServiceContract.Model> modelProvider,
      Provider<LifeServiceContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new LifeServicePresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Constructor-only path; the Application is left unset here.
   */
  public static LifeServicePresenter newLifeServicePresenter(
      LifeServiceContract.Model model, LifeServiceContract.View rootView) {
    return new LifeServicePresenter(model, rootView);
  }
}
