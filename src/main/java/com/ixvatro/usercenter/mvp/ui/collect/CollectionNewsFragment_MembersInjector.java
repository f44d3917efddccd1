/*
 * Supplies a CollectionNewsFragment with its presenter. Each injectMembers call takes one
 * MyCollectionPresenter from the provider and passes it to the base fragment's presenter
 * injection, so the provider decides whether instances are shared. create is a static factory for
 * the same injector.
 */
package com.ixvatro.usercenter.mvp.ui.collect;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.usercenter.mvp.presenter.MyCollectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionNewsFragment_MembersInjector
    implements MembersInjector<CollectionNewsFragment> {
  private final Provider<MyCollectionPresenter> mPresenterProvider;

  public CollectionNewsFragment_MembersInjector(
      Provider<MyCollectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CollectionNewsFragment> create(
      Provider<MyCollectionPresenter> mPresenterProvider) {
    return new CollectionNewsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CollectionNewsFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
