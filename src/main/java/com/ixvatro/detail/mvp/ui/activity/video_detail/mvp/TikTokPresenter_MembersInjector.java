/*
 * Sets the presenter's @Inject Application field after construction, either from its provider
 * through injectMembers or from a given value through the static injectMApplication that the
 * factory uses.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.mvp;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TikTokPresenter_MembersInjector implements MembersInjector<TikTokPresenter> {
  private final Provider<Application> mApplicationProvider;

  public TikTokPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TikTokPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new TikTokPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(TikTokPresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the presenter must stay in this package.
   */
  public static void injectMApplication(
      TikTokPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
