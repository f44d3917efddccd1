/*
 * Dagger factory for FeedBackPresenter: it holds providers for the model, the view and the
 * Application, builds the presenter through its constructor and then fills the Application field
 * through the members injector.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import com.ixvatro.mine.mvp.contract.FeedBackContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedBackPresenter_Factory implements Factory<FeedBackPresenter> {
  private final Provider<FeedBackContract.Model> modelProvider;

  private final Provider<FeedBackContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public FeedBackPresenter_Factory(
      Provider<FeedBackContract.Model> modelProvider,
      Provider<FeedBackContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FeedBackPresenter get() {
    FeedBackPresenter instance =
        new FeedBackPresenter(modelProvider.get(), rootViewProvider.get());
    // Field injection has to follow construction, because mApplication is a field, not a
    // constructor parameter; until this line it is null.
    FeedBackPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FeedBackPresenter_Factory create(
      Provider<FeedBackContract.Model> modelProvider,
      Provider<FeedBackContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new FeedBackPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * This static path only runs the constructor, so a presenter made here has no Application until
   * injectMApplication is called on it.
   */
  public static FeedBackPresenter newFeedBackPresenter(
      FeedBackContract.Model model, FeedBackContract.View rootView) {
    return new FeedBackPresenter(model, rootView);
  }
}
