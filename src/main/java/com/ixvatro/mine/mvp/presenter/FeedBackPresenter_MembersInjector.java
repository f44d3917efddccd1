/*
 * Sets the field-injected Application on a FeedBackPresenter, either from a stored Provider or
 * from a value given to the static helper.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackPresenter_MembersInjector implements MembersInjector<FeedBackPresenter> {
  private final Provider<Application> mApplicationProvider;

  public FeedBackPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FeedBackPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new FeedBackPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(FeedBackPresenter instance) {
    // Fetches a value from the provider on each call.
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the package-private field directly; that access only works from the same package.
   */
  public static void injectMApplication(FeedBackPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
