/*
 * Dagger factory that creates HistoryPresenter from providers of its model, view and Application;
 * the first two go to the constructor and the Application is set afterwards on the field.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import com.ixvatro.mine.mvp.contract.HistoryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPresenter_Factory implements Factory<HistoryPresenter> {
  private final Provider<HistoryContract.Model> modelProvider;

  private final Provider<HistoryContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public HistoryPresenter_Factory(
      Provider<HistoryContract.Model> modelProvider,
      Provider<HistoryContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public HistoryPresenter get() {
    HistoryPresenter instance =
        new HistoryPresenter(modelProvider.get(), rootViewProvider.get());
    // Must run after construction: the Application is not a constructor argument, and without this
    // step mApplication stays null.
    HistoryPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static HistoryPresenter_Factory create(
      Provider<HistoryContract.Model> modelProvider,
      Provider<HistoryContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new HistoryPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Only calls the constructor; callers of this static method have to set mApplication themselves,
   * for example through HistoryPresenter_MembersInjector.injectMApplication.
   */
  public static HistoryPresenter newHistoryPresenter(
      HistoryContract.Model model, HistoryContract.View rootView) {
    return new HistoryPresenter(model, rootView);
  }
}
