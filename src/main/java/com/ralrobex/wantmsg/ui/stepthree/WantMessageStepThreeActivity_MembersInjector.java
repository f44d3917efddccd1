/*
 * Fills in the presenter of a WantMessageStepThreeActivity after it has been constructed:
 * injectMembers takes a presenter from the provider and passes it to the base-activity injector,
 * which sets it on the instance.
 */
package com.ralrobex.wantmsg.ui.stepthree;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class WantMessageStepThreeActivity_MembersInjector implements MembersInjector<WantMessageStepThreeActivity> {
  private final Provider<WantMessageStepThreePresenter> mPresenterProvider;

  public WantMessageStepThreeActivity_MembersInjector(
      Provider<WantMessageStepThreePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WantMessageStepThreeActivity> create(
      Provider<WantMessageStepThreePresenter> mPresenterProvider) {
    return new WantMessageStepThreeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WantMessageStepThreeActivity instance) {
    // A presenter is requested on every injection, so this has to run before the activity first
    // uses its presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
