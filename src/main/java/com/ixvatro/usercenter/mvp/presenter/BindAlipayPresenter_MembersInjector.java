/*
 * Fills the presenter's package-private mApplication field from a Provider. The static
 * injectMApplication is also what BindAlipayPresenter_Factory calls right after construction, so
 * both paths set the field the same way.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindAlipayPresenter_MembersInjector
    implements MembersInjector<BindAlipayPresenter> {
  private final Provider<Application> mApplicationProvider;

  public BindAlipayPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BindAlipayPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new BindAlipayPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(BindAlipayPresenter instance) {
    // Fetches the Application from the provider anew for each injection.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(BindAlipayPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
