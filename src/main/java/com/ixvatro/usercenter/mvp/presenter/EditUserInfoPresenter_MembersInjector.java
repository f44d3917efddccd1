/*
 * Assigns the Application field of an EditUserInfoPresenter after construction. The factory calls
 * the static injectMApplication directly, and injectMembers does the same for an existing instance
 * from the provider.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills mApplication on a EditUserInfoPresenter that has already been built.
 */
public final class EditUserInfoPresenter_MembersInjector implements MembersInjector<EditUserInfoPresenter> {
  private final Provider<Application> mApplicationProvider;

  public EditUserInfoPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<EditUserInfoPresenter> create(Provider<Application> mApplicationProvider) {
    return new EditUserInfoPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(EditUserInfoPresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field assignment, so mApplication must stay visible to this package and must not become
   * private.
   */
  public static void injectMApplication(EditUserInfoPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
