/*
 * Dagger members injector for InteractiveListFragment: it holds a presenter provider and sets the
 * fragment's presenter field through the base fragment's injector.
 */
package com.ixvatro.news.mvp.ui.fragment.interactive;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.news.mvp.presenter.InteractivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InteractiveListFragment_MembersInjector implements MembersInjector<InteractiveListFragment> {
  private final Provider<InteractivePresenter> mPresenterProvider;

  public InteractiveListFragment_MembersInjector(Provider<InteractivePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InteractiveListFragment> create(
      Provider<InteractivePresenter> mPresenterProvider) {
    return new InteractiveListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InteractiveListFragment instance) {
    // Takes a presenter from the provider on each injection and assigns it through the base
    // class's field setter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
