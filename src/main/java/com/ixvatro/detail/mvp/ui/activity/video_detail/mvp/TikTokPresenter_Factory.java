/*
 * Creates TikTokPresenter instances from providers of the model, view and Application: get calls
 * the two-argument constructor and then sets mApplication, while newTikTokPresenter builds one
 * without that field.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.mvp;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TikTokPresenter_Factory implements Factory<TikTokPresenter> {
  private final Provider<TikTokContract.Model> modelProvider;

  private final Provider<TikTokContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public TikTokPresenter_Factory(
      Provider<TikTokContract.Model> modelProvider,
      Provider<TikTokContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TikTokPresenter get() {
    // Each get builds a new presenter around a model from the model provider; in
    // DaggerTikTokComponent both are DoubleCheck-wrapped, so one component yields one presenter.
    TikTokPresenter instance = new TikTokPresenter(modelProvider.get(), rootViewProvider.get());
    TikTokPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TikTokPresenter_Factory create(
      Provider<TikTokContract.Model> modelProvider,
      Provider<TikTokContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new TikTokPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  public static TikTokPresenter newTikTokPresenter(
      TikTokContract.Model model, TikTokContract.View rootView) {
    return new TikTokPresenter(model, rootView);
  }
}
