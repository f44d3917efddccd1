/*
 * Fills HistoryPresenter's injected Application field, either from the Provider given at creation
 * or from a value passed to the static helper.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryPresenter_MembersInjector implements MembersInjector<HistoryPresenter> {
  private final Provider<Application> mApplicationProvider;

  public HistoryPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<HistoryPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new HistoryPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(HistoryPresenter instance) {
    // Takes a value from the provider on each call.
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment to the package-private field, reachable because this class shares the
   * presenter's package.
   */
  public static void injectMApplication(HistoryPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
