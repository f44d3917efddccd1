/*
 * Fills the mApplication field of a VerificationCodePresenter that already exists. injectMembers
 * fetches an Application from the provider on every call and hands it to the static
 * injectMApplication. The factory also calls that static method directly after constructing the
 * presenter.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCodePresenter_MembersInjector implements MembersInjector<VerificationCodePresenter> {
  private final Provider<Application> mApplicationProvider;

  public VerificationCodePresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VerificationCodePresenter> create(Provider<Application> mApplicationProvider) {
    return new VerificationCodePresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(VerificationCodePresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(VerificationCodePresenter instance, Application mApplication) {
    // The field is assigned directly, so it must stay visible to this package.
    instance.mApplication = mApplication;
  }
}
