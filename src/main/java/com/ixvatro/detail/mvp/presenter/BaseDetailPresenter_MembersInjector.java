/*
 * Sets the application on a BaseDetailPresenter after construction. injectMembers fetches it from
 * the provider on each call, and the static helper, which the presenter factory shares, performs
 * the field assignment.
 */
package com.ixvatro.detail.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDetailPresenter_MembersInjector implements MembersInjector<BaseDetailPresenter> {
  private final Provider<Application> mApplicationProvider;

  public BaseDetailPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BaseDetailPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new BaseDetailPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(BaseDetailPresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(BaseDetailPresenter instance, Application mApplication) {
    // Needs mApplication to be accessible from this package, because it is assigned directly.
    instance.mApplication = mApplication;
  }
}
