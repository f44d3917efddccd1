/*
 * Injects a presenter into a BaseEditableFragment for Dagger. create wraps a presenter Provider,
 * and injectMembers pulls one presenter from it on each call and hands it to the base fragment
 * injector. The class keeps no state except the provider.
 */
package com.ixvatro.commonview.widget.editable;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseEditableFragment_MembersInjector<P extends IPresenter> implements MembersInjector<BaseEditableFragment<P>> {
    private final Provider<P> mPresenterProvider;

    public BaseEditableFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter> MembersInjector<BaseEditableFragment<P>> create(Provider<P> mPresenterProvider) {
        return new BaseEditableFragment_MembersInjector<P>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseEditableFragment<P> instance) {
        // Calls get() on each injection, so the provider's scope decides whether instances are
        // shared.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
