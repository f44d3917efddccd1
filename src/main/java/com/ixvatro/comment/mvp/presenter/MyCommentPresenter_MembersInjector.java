/*
 * Fills MyCommentPresenter's mApplication field for Dagger: create wraps a Provider, and
 * injectMembers asks it for an Application and assigns it through the static injectMApplication.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCommentPresenter_MembersInjector
    implements MembersInjector<MyCommentPresenter> {
  private final Provider<Application> mApplicationProvider;

  public MyCommentPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MyCommentPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new MyCommentPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(MyCommentPresenter instance) {
    // The provider is asked on each injection, not when the injector is built.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(
      MyCommentPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
