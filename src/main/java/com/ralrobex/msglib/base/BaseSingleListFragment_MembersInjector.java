/*
 * Dagger members injector for BaseSingleListFragment. create wraps a presenter provider, and
 * injectMembers gives each fragment instance a presenter through the base fragment injector.
 */
package com.ralrobex.msglib.base;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSingleListFragment_MembersInjector<P extends IPresenter>
        implements MembersInjector<BaseSingleListFragment<P>> {
    private final Provider<P> mPresenterProvider;

    public BaseSingleListFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter> MembersInjector<BaseSingleListFragment<P>> create(
            Provider<P> mPresenterProvider) {
        return new BaseSingleListFragment_MembersInjector<P>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseSingleListFragment<P> instance) {
        // A presenter is taken from the provider on each call, so whether instances share one
        // depends on the provider.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
