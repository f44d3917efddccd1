/*
 * Builds BaseDetailPresenter objects: the model and view go through the constructor, then the
 * application is written into the presenter's field. Each get call asks all three providers again
 * and returns a new presenter.
 */
package com.ixvatro.detail.mvp.presenter;

import android.app.Application;

import com.ixvatro.detail.mvp.contract.BaseDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseDetailPresenter_Factory implements Factory<BaseDetailPresenter> {
  private final Provider<BaseDetailContract.Model> modelProvider;

  private final Provider<BaseDetailContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public BaseDetailPresenter_Factory(
      Provider<BaseDetailContract.Model> modelProvider,
      Provider<BaseDetailContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BaseDetailPresenter get() {
    // The constructor runs first and the field is set afterwards, so the presenter's constructor
    // sees mApplication as null.
    BaseDetailPresenter instance = new BaseDetailPresenter(modelProvider.get(), rootViewProvider.get());
    BaseDetailPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Keeps the providers themselves, so nothing is resolved until get runs.
   */
  public static BaseDetailPresenter_Factory create(
      Provider<BaseDetailContract.Model> modelProvider,
      Provider<BaseDetailContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new BaseDetailPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  public static BaseDetailPresenter newBaseDetailPresenter(
      BaseDetailContract.Model model, BaseDetailContract.View rootView) {
    // Bypasses field injection; the returned presenter has no application.
    return new BaseDetailPresenter(model, rootView);
  }
}
