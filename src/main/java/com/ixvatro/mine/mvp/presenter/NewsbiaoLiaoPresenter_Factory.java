/*
 * Dagger factory that builds NewsbiaoLiaoPresenter: providers of the model and view feed the
 * constructor, and the Application provider's value is then written to the presenter's field via
 * NewsbiaoLiaoPresenter_MembersInjector.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import com.ixvatro.mine.mvp.contract.NewsbiaoLiaoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsbiaoLiaoPresenter_Factory implements Factory<NewsbiaoLiaoPresenter> {
  private final Provider<NewsbiaoLiaoContract.Model> modelProvider;

  private final Provider<NewsbiaoLiaoContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public NewsbiaoLiaoPresenter_Factory(
      Provider<NewsbiaoLiaoContract.Model> modelProvider,
      Provider<NewsbiaoLiaoContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public NewsbiaoLiaoPresenter get() {
    // A new presenter is built on every get; no instance is kept.
    NewsbiaoLiaoPresenter instance =
        new NewsbiaoLiaoPresenter(modelProvider.get(), rootViewProvider.get());
    // Comes after construction since the Application is a field; skip it and mApplication stays
    // null.
    NewsbiaoLiaoPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static NewsbiaoLiaoPresenter_Factory create(
      Provider<NewsbiaoLiaoContract.Model> modelProvider,
      Provider<NewsbiaoLiaoContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new NewsbiaoLiaoPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Static constructor-only helper: the returned presenter has no Application until injected
   * separately.
   */
  public static NewsbiaoLiaoPresenter newNewsbiaoLiaoPresenter(
      NewsbiaoLiaoContract.Model model, NewsbiaoLiaoContract.View rootView) {
    return new NewsbiaoLiaoPresenter(model, rootView);
  }
}
