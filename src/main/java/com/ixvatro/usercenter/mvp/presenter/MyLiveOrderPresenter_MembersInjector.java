/*
 * Fills MyLiveOrderPresenter's package-private mApplication field from a Provider. The static
 * injectMApplication is also what MyLiveOrderPresenter_Factory calls right after construction, so
 * both paths set the field the same way.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLiveOrderPresenter_MembersInjector
    implements MembersInjector<MyLiveOrderPresenter> {
  private final Provider<Application> mApplicationProvider;

  public MyLiveOrderPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MyLiveOrderPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new MyLiveOrderPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(MyLiveOrderPresenter instance) {
    // Fetches the Application from the provider anew for each injection.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(MyLiveOrderPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
