/*
 * Dagger members injector for BaseFilterListFragment. create wraps a presenter provider, and
 * injectMembers sets a presenter from it on each fragment passed in.
 */
package com.ralrobex.msglib.base;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFilterListFragment_MembersInjector<P extends IPresenter>
		implements MembersInjector<BaseFilterListFragment<P>> {
	private final Provider<P> mPresenterProvider;

	public BaseFilterListFragment_MembersInjector(Provider<P> mPresenterProvider) {
		this.mPresenterProvider = mPresenterProvider;
	}

	public static <P extends IPresenter> MembersInjector<BaseFilterListFragment<P>> create(
			Provider<P> mPresenterProvider) {
		return new BaseFilterListFragment_MembersInjector<P>(mPresenterProvider);
	}

	@Override
	public void injectMembers(BaseFilterListFragment<P> instance) {
		// get() is called on every injection, so the provider's scoping decides whether fragments
		// share a presenter.
		BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
	}
}
