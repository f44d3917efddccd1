/*
 * Sets the Application field on a BindPhonePresenter after it has been built. The factory calls
 * the static injectMApplication directly, while injectMembers takes the value from the provider
 * for an instance that already exists.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills mApplication on a BindPhonePresenter that has already been built.
 */
public final class BindPhonePresenter_MembersInjector implements MembersInjector<BindPhonePresenter> {
  private final Provider<Application> mApplicationProvider;

  public BindPhonePresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BindPhonePresenter> create(Provider<Application> mApplicationProvider) {
    return new BindPhonePresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(BindPhonePresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly, so mApplication must stay visible to this package and must not be
   * made private.
   */
  public static void injectMApplication(BindPhonePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
