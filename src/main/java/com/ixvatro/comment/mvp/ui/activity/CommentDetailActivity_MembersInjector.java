/*
 * Dagger MembersInjector for CommentDetailActivity. It holds a presenter provider and, on each
 * injectMembers call, takes a presenter from it and passes it to the base activity's injector for
 * the activity's mPresenter field, which refreshDataFromNet and loadMoreDataFromNet check for null
 * before use.
 */
package com.ixvatro.comment.mvp.ui.activity;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.comment.mvp.presenter.CommentDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentDetailActivity_MembersInjector implements MembersInjector<CommentDetailActivity> {
  private final Provider<CommentDetailPresenter> mPresenterProvider;

  public CommentDetailActivity_MembersInjector(Provider<CommentDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentDetailActivity> create(
      Provider<CommentDetailPresenter> mPresenterProvider) {
    return new CommentDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
