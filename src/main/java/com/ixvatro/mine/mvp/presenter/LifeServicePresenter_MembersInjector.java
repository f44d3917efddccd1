/*
 * Sets the Application on a LifeServicePresenter, taken either from a stored Provider when
 * injectMembers runs or from the argument of the static helper the factory calls.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LifeServicePresenter_MembersInjector implements MembersInjector<LifeServicePresenter> {
  private final Provider<Application> mApplicationProvider;

  public LifeServicePresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LifeServicePresenter> create(
      Provider<Application> mApplicationProvider) {
    return new LifeServicePresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(LifeServicePresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field straight on the instance; the same helper serves both injectMembers and the
   * factory.
   */
  public static void injectMApplication(LifeServicePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
