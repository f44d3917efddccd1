/*
 * Sets the Application field on an existing CommentDetailPresenter. injectMembers reads a fresh
 * value from the provider on each call, while the static injectMApplication lets the factory pass
 * a value it already has. The field is written directly, so this class must stay in the
 * presenter's package.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentDetailPresenter_MembersInjector
    implements MembersInjector<CommentDetailPresenter> {
  private final Provider<Application> mApplicationProvider;

  public CommentDetailPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CommentDetailPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new CommentDetailPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(CommentDetailPresenter instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(
      CommentDetailPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
