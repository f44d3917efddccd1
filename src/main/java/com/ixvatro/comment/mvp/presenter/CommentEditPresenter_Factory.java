/*
 * Creates a new CommentEditPresenter on each get(). It takes a model and a view from their
 * providers, calls the two-argument constructor, and then fills the mApplication field from the
 * third provider. The factory itself caches nothing, so any reuse comes from a wrapper such as the
 * DoubleCheck provider in DaggerCommentEditComponent.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;

import com.ixvatro.comment.mvp.contract.CommentEditContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentEditPresenter_Factory implements Factory<CommentEditPresenter> {
  private final Provider<CommentEditContract.Model> modelProvider;

  private final Provider<CommentEditContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public CommentEditPresenter_Factory(
      Provider<CommentEditContract.Model> modelProvider,
      Provider<CommentEditContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CommentEditPresenter get() {
    CommentEditPresenter instance =
        new CommentEditPresenter(modelProvider.get(), rootViewProvider.get());
    // mApplication is assigned only after the constructor returns, so code run from inside the
    // constructor sees it unset.
    CommentEditPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CommentEditPresenter_Factory create(
      Provider<CommentEditContract.Model> modelProvider,
      Provider<CommentEditContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new CommentEditPresenter_Factory(
        modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Builds a presenter from ready objects without any providers and skips the mApplication
   * injection that get() performs.
   */
  public static CommentEditPresenter newCommentEditPresenter(
      CommentEditContract.Model model, CommentEditContract.View rootView) {
    return new CommentEditPresenter(model, rootView);
  }
}
