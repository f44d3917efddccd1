/*
 * Builds CommentDetailPresenter for Dagger in two steps: constructor injection of the model and
 * view, then field injection of the Application through CommentDetailPresenter_MembersInjector.
 * Each get() reads each provider once and returns a new presenter.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;

import com.ixvatro.comment.mvp.contract.CommentDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentDetailPresenter_Factory implements Factory<CommentDetailPresenter> {
  private final Provider<CommentDetailContract.Model> modelProvider;

  private final Provider<CommentDetailContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public CommentDetailPresenter_Factory(
      Provider<CommentDetailContract.Model> modelProvider,
      Provider<CommentDetailContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CommentDetailPresenter get() {
    CommentDetailPresenter instance =
        new CommentDetailPresenter(modelProvider.get(), rootViewProvider.get());
    // Field injection needs an existing instance, so it comes after construction. Dropping this
    // line would leave mApplication null on the returned presenter.
    CommentDetailPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CommentDetailPresenter_Factory create(
      Provider<CommentDetailContract.Model> modelProvider,
      Provider<CommentDetailContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new CommentDetailPresenter_Factory(
        modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * This runs only the constructor step. A presenter made here has no mApplication until
   * injectMApplication or a members injector sets it.
   */
  public static CommentDetailPresenter newCommentDetailPresenter(
      CommentDetailContract.Model model, CommentDetailContract.View rootView) {
    return new CommentDetailPresenter(model, rootView);
  }
}
