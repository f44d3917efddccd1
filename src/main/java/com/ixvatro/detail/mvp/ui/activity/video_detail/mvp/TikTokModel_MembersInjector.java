/*
 * Sets the @Inject Application field on an existing TikTokModel, either through injectMembers with
 * a provider or directly through the static injectMApplication that the factory calls after
 * construction.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.mvp;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TikTokModel_MembersInjector implements MembersInjector<TikTokModel> {
  private final Provider<Application> mApplicationProvider;

  public TikTokModel_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TikTokModel> create(
      Provider<Application> mApplicationProvider) {
    return new TikTokModel_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(TikTokModel instance) {
    // Reads the provider again on every call, so the value is whatever it returns at that moment.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(TikTokModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
