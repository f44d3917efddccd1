/*
 * Each get() builds a new MyCommentPresenter. It first calls the constructor with a model and a
 * view taken from their providers, then injects mApplication from the Application provider. The
 * factory keeps no instance between calls, so a caller that needs one shared presenter has to
 * cache it itself.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;

import com.ixvatro.comment.mvp.contract.MyCommentContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCommentPresenter_Factory implements Factory<MyCommentPresenter> {
  private final Provider<MyCommentContract.Model> modelProvider;

  private final Provider<MyCommentContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public MyCommentPresenter_Factory(
      Provider<MyCommentContract.Model> modelProvider,
      Provider<MyCommentContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MyCommentPresenter get() {
    MyCommentPresenter instance =
        new MyCommentPresenter(modelProvider.get(), rootViewProvider.get());
    // Runs only after the constructor has finished, so mApplication cannot be used from within the
    // constructor.
    MyCommentPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyCommentPresenter_Factory create(
      Provider<MyCommentContract.Model> modelProvider,
      Provider<MyCommentContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new MyCommentPresenter_Factory(
        modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Unlike get(), this path does not inject mApplication.
   */
  public static MyCommentPresenter newMyCommentPresenter(
      MyCommentContract.Model model, MyCommentContract.View rootView) {
    return new MyCommentPresenter(model, rootView);
  }
}
