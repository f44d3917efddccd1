/*
 * Dagger members injector for RecyclerFragment. It takes a presenter from the given Provider and
 * hands it to the base fragment's presenter injector.
 */
package com.ralrobex.msglib.base;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecyclerFragment_MembersInjector<P extends IPresenter> implements MembersInjector<RecyclerFragment<P>> {
    private final Provider<P> mPresenterProvider;


    public RecyclerFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter> MembersInjector<RecyclerFragment<P>> create(Provider<P> mPresenterProvider) {
        return new RecyclerFragment_MembersInjector<P>(mPresenterProvider);
    }

    @Override
    public void injectMembers(RecyclerFragment<P> instance) {
        // Each call asks the provider for a presenter, so the provider's scope decides whether a
        // new instance is made.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
