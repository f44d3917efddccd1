/*
 * Injects the Application field of a NewsbiaoLiaoPresenter, from a Provider held by this injector
 * or from a value given to the static method.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsbiaoLiaoPresenter_MembersInjector implements MembersInjector<NewsbiaoLiaoPresenter> {
  private final Provider<Application> mApplicationProvider;

  public NewsbiaoLiaoPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<NewsbiaoLiaoPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new NewsbiaoLiaoPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(NewsbiaoLiaoPresenter instance) {
    // Asks the provider for a value each time and delegates to the static helper.
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment to the package-private field; the factory calls this directly after
   * constructing.
   */
  public static void injectMApplication(NewsbiaoLiaoPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
