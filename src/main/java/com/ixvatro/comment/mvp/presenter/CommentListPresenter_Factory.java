/*
 * Produces a new CommentListPresenter on every get() from the model, view and Application
 * providers it was created with. The constructor receives the model and view, and the Application
 * is injected into a field afterwards. Nothing is stored between calls, which is why
 * DaggerCommentListComponent wraps this factory in DoubleCheck to get a single presenter per
 * component.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;

import com.ixvatro.comment.mvp.contract.CommentListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentListPresenter_Factory implements Factory<CommentListPresenter> {
  private final Provider<CommentListContract.Model> modelProvider;

  private final Provider<CommentListContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public CommentListPresenter_Factory(
      Provider<CommentListContract.Model> modelProvider,
      Provider<CommentListContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CommentListPresenter get() {
    CommentListPresenter instance =
        new CommentListPresenter(modelProvider.get(), rootViewProvider.get());
    // This field injection follows construction, so the presenter's constructor cannot depend on
    // mApplication having its injected value.
    CommentListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CommentListPresenter_Factory create(
      Provider<CommentListContract.Model> modelProvider,
      Provider<CommentListContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new CommentListPresenter_Factory(
        modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Direct construction with no field injection, so the returned presenter's mApplication is left
   * as its constructor sets it.
   */
  public static CommentListPresenter newCommentListPresenter(
      CommentListContract.Model model, CommentListContract.View rootView) {
    return new CommentListPresenter(model, rootView);
  }
}
