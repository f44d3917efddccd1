/*
 * Sets the presenter on TikTokActivity. create wraps a Provider of TikTokPresenter, and
 * injectMembers takes a presenter from it and stores it through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TikTokActivity_MembersInjector implements MembersInjector<TikTokActivity> {
    private final Provider<TikTokPresenter> mPresenterProvider;

    public TikTokActivity_MembersInjector(Provider<TikTokPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<TikTokActivity> create(
            Provider<TikTokPresenter> mPresenterProvider) {
        return new TikTokActivity_MembersInjector(mPresenterProvider);
    }
    @Override
    public void injectMembers(TikTokActivity instance) {
        // The provider is asked again on each call, so whether instances are shared depends on
        // that provider.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());

    }
}
