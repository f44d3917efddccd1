/*
 * Writes the application into an existing BaseDetailModel. injectMembers pulls a value from the
 * provider on each call, and the static injectMApplication does the plain field write that the
 * model factory also calls.
 */
package com.ixvatro.detail.mvp.model;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDetailModel_MembersInjector implements MembersInjector<BaseDetailModel> {
  private final Provider<Application> mApplicationProvider;

  public BaseDetailModel_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BaseDetailModel> create(
      Provider<Application> mApplicationProvider) {
    return new BaseDetailModel_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(BaseDetailModel instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(BaseDetailModel instance, Application mApplication) {
    // Uses direct field access, so mApplication must stay visible to this package.
    instance.mApplication = mApplication;
  }
}
