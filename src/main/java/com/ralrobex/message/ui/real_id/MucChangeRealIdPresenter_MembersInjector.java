/*
 * Sets the Application field on an existing MucChangeRealIdPresenter. injectMembers reads the
 * provider on each call and hands the value to the static injectMApplication. The presenter
 * factory also calls that helper right after construction, so both paths write the field the same
 * way.
 */
package com.ralrobex.message.ui.real_id;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MucChangeRealIdPresenter_MembersInjector
    implements MembersInjector<MucChangeRealIdPresenter> {
  private final Provider<Application> mApplicationProvider;

  public MucChangeRealIdPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MucChangeRealIdPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new MucChangeRealIdPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(MucChangeRealIdPresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(MucChangeRealIdPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
