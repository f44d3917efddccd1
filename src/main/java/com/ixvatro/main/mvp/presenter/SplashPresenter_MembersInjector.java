/*
 * Fills the presenter's mApplication field. The static injectMApplication writes that field
 * directly, so the field must stay reachable from this package, and the factory calls it right
 * after construction.
 */
package com.ixvatro.main.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<Application> mApplicationProvider;

  public SplashPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SplashPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new SplashPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // Reads the provider on every call, so each injection takes the Application the provider
    // returns at that moment.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(SplashPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
