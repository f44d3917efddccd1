/*
 * Dagger members injector for ChangXiangListFragment. create wraps a presenter Provider, and
 * injectMembers takes a presenter from it and passes it to
 * BaseFragment_MembersInjector.injectMPresenter together with the fragment.
 */
package com.ixvatro.news.mvp.ui.fragment;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.news.mvp.presenter.ChangXiangListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangXiangListFragment_MembersInjector implements MembersInjector<ChangXiangListFragment> {
  private final Provider<ChangXiangListPresenter> mPresenterProvider;

  public ChangXiangListFragment_MembersInjector(Provider<ChangXiangListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChangXiangListFragment> create(Provider<ChangXiangListPresenter> mPresenterProvider) {
    return new ChangXiangListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChangXiangListFragment instance) {
    // get() is called again on each injection, so whether fragments share a presenter depends on
    // the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
