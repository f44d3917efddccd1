/*
 * Puts the Application into a LoginPresenter after it has been built. The factory calls the static
 * injectMApplication, and injectMembers does the same for an existing instance using the provider.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills mApplication on a LoginPresenter that has already been built.
 */
public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<Application> mApplicationProvider;

  public LoginPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<Application> mApplicationProvider) {
    return new LoginPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly, so mApplication must not be made private or moved out of this
   * package.
   */
  public static void injectMApplication(LoginPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
