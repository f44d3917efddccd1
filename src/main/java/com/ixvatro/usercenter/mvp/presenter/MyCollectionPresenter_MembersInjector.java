/*
 * Sets the Application field of a MyCollectionPresenter after construction. The factory calls the
 * static injectMApplication, and injectMembers does the same for an existing instance from the
 * provider.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills mApplication on a MyCollectionPresenter that has already been built.
 */
public final class MyCollectionPresenter_MembersInjector implements MembersInjector<MyCollectionPresenter> {
  private final Provider<Application> mApplicationProvider;

  public MyCollectionPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MyCollectionPresenter> create(Provider<Application> mApplicationProvider) {
    return new MyCollectionPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(MyCollectionPresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A direct write, so mApplication must stay non-private and visible within this package.
   */
  public static void injectMApplication(MyCollectionPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
