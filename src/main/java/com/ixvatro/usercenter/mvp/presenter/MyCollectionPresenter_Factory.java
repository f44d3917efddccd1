/*
 * Lets Dagger build MyCollectionPresenter instances. get() takes the model and the view from their
 * providers and calls the constructor, then sets mApplication through
 * MyCollectionPresenter_MembersInjector. Because getCollect and delete pass mApplication to the
 * model, they must not run before get() has finished.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.usercenter.mvp.contract.MyCollectionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MyCollectionPresenter: model and view go into its constructor, the application is set
 * afterwards as a field.
 */
public final class MyCollectionPresenter_Factory implements Factory<MyCollectionPresenter> {
  private final Provider<MyCollectionContract.Model> modelProvider;

  private final Provider<MyCollectionContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public MyCollectionPresenter_Factory(Provider<MyCollectionContract.Model> modelProvider,
      Provider<MyCollectionContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MyCollectionPresenter get() {
    // At this point mApplication is null, so the constructor cannot start a fetch that needs the
    // Context.
    MyCollectionPresenter instance = new MyCollectionPresenter(modelProvider.get(), rootViewProvider.get());
    // Fills the Context that the presenter later passes to CollectionManager.
    MyCollectionPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyCollectionPresenter_Factory create(Provider<MyCollectionContract.Model> modelProvider,
      Provider<MyCollectionContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new MyCollectionPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Builds with no field injection; getCollect and delete would pass a null Context until
   * mApplication is set.
   */
  public static MyCollectionPresenter newMyCollectionPresenter(MyCollectionContract.Model model,
      MyCollectionContract.View rootView) {
    return new MyCollectionPresenter(model, rootView);
  }
}
