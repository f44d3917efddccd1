/*
 * Sets the Application field of an existing MyInfomationPresenter. injectMembers takes a value
 * from the provider on every call. The static injectMApplication lets the factory write the same
 * field without an injector instance.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyInfomationPresenter_MembersInjector implements MembersInjector<MyInfomationPresenter> {
  private final Provider<Application> mApplicationProvider;

  public MyInfomationPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MyInfomationPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new MyInfomationPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(MyInfomationPresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why this class sits in the presenter's
   * package.
   */
  public static void injectMApplication(MyInfomationPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
