/*
 * Sets the Application on a CommentListPresenter after it has been constructed, either through an
 * instance that holds a provider or through the static helper that the presenter factory calls
 * directly.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This writes the package-private mApplication field directly. The field must stay non-private for
 * this to compile.
 */
public final class CommentListPresenter_MembersInjector
    implements MembersInjector<CommentListPresenter> {
  private final Provider<Application> mApplicationProvider;

  public CommentListPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CommentListPresenter> create(
      Provider<Application> mApplicationProvider) {
    return new CommentListPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(CommentListPresenter instance) {
    // Reads the provider on every call, so each presenter gets whatever the provider returns at
    // that moment.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(
      CommentListPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
