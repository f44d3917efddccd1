/*
 * Fills the Application field of a ChangeNickNamePresenter after construction. The factory calls
 * the static injectMApplication itself, and injectMembers does the same for an existing instance
 * using the provider.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills mApplication on a ChangeNickNamePresenter that has already been built.
 */
public final class ChangeNickNamePresenter_MembersInjector implements MembersInjector<ChangeNickNamePresenter> {
  private final Provider<Application> mApplicationProvider;

  public ChangeNickNamePresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChangeNickNamePresenter> create(Provider<Application> mApplicationProvider) {
    return new ChangeNickNamePresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(ChangeNickNamePresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A plain field write, so mApplication has to remain non-private and reachable from this
   * package.
   */
  public static void injectMApplication(ChangeNickNamePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
