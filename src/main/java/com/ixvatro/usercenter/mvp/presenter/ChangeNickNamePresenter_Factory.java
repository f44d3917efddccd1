/*
 * Lets Dagger build ChangeNickNamePresenter instances. get() pulls the model and the view from
 * their providers, passes both to the constructor, and then sets mApplication through
 * ChangeNickNamePresenter_MembersInjector. The field is therefore null during construction and is
 * set only before get() returns.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.usercenter.mvp.contract.ChangeNickNameContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ChangeNickNamePresenter: model and view go into its constructor, the application is set
 * afterwards as a field.
 */
public final class ChangeNickNamePresenter_Factory implements Factory<ChangeNickNamePresenter> {
  private final Provider<ChangeNickNameContract.Model> modelProvider;

  private final Provider<ChangeNickNameContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public ChangeNickNamePresenter_Factory(Provider<ChangeNickNameContract.Model> modelProvider,
      Provider<ChangeNickNameContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChangeNickNamePresenter get() {
    // Construction comes first and field injection second, so constructor code must not read
    // mApplication.
    ChangeNickNamePresenter instance = new ChangeNickNamePresenter(modelProvider.get(), rootViewProvider.get());
    // Shares the injector's static setter, so the field is written the same way on both paths.
    ChangeNickNamePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChangeNickNamePresenter_Factory create(Provider<ChangeNickNameContract.Model> modelProvider,
      Provider<ChangeNickNameContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new ChangeNickNamePresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Returns a presenter with no field injection; a caller must set mApplication before the
   * presenter uses it.
   */
  public static ChangeNickNamePresenter newChangeNickNamePresenter(ChangeNickNameContract.Model model,
      ChangeNickNameContract.View rootView) {
    return new ChangeNickNamePresenter(model, rootView);
  }
}
