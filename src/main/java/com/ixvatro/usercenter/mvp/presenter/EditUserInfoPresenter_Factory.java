/*
 * Lets Dagger build EditUserInfoPresenter instances. get() takes the model and the view from their
 * providers and calls the constructor, then sets mApplication through
 * EditUserInfoPresenter_MembersInjector. Until that step the field is null, so it can only be used
 * after get() returns.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.usercenter.mvp.contract.EditUserInfoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a EditUserInfoPresenter: model and view go into its constructor, the application is set
 * afterwards as a field.
 */
public final class EditUserInfoPresenter_Factory implements Factory<EditUserInfoPresenter> {
  private final Provider<EditUserInfoContract.Model> modelProvider;

  private final Provider<EditUserInfoContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public EditUserInfoPresenter_Factory(Provider<EditUserInfoContract.Model> modelProvider,
      Provider<EditUserInfoContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public EditUserInfoPresenter get() {
    // Model and view are bound before the Application field is set, so constructor code cannot
    // read mApplication.
    EditUserInfoPresenter instance = new EditUserInfoPresenter(modelProvider.get(), rootViewProvider.get());
    // Goes through the injector's static setter, so the field has one assignment point on both
    // paths.
    EditUserInfoPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static EditUserInfoPresenter_Factory create(Provider<EditUserInfoContract.Model> modelProvider,
      Provider<EditUserInfoContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new EditUserInfoPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Builds without field injection; mApplication remains null unless injectMApplication is applied
   * afterwards.
   */
  public static EditUserInfoPresenter newEditUserInfoPresenter(EditUserInfoContract.Model model,
      EditUserInfoContract.View rootView) {
    return new EditUserInfoPresenter(model, rootView);
  }
}
