/*
 * Builds CollectionNewsFragment's presenter from an AppComponent and a MyCollectionContract.View
 * passed to the Builder. initialize chains providers: the repository manager feeds the model, and
 * the model, view and Application feed the presenter. The presenter is created on the first
 * inject() call and set on the fragment's base class through BaseFragment_MembersInjector.
 */
package com.ixvatro.usercenter.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.usercenter.mvp.contract.MyCollectionContract;
import com.ixvatro.usercenter.mvp.model.MyCollectionModel;
import com.ixvatro.usercenter.mvp.model.MyCollectionModel_Factory;
import com.ixvatro.usercenter.mvp.presenter.MyCollectionPresenter;
import com.ixvatro.usercenter.mvp.presenter.MyCollectionPresenter_Factory;
import com.ixvatro.usercenter.mvp.ui.collect.CollectionNewsFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the 我的收藏 资讯 fragment. The model and presenter are each created once per component, on first
 * use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMyCollectionComponent implements MyCollectionComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  // DoubleCheck makes the model a single instance per component, built on first request.
  private Provider<MyCollectionModel> myCollectionModelProvider;

  private Provider<MyCollectionContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  // Cached per component, so injecting two fragments through one component gives them the same
  // presenter.
  private Provider<MyCollectionPresenter> myCollectionPresenterProvider;

  private DaggerMyCollectionComponent(Builder builder) {
    initialize(builder);
  }

  // The constructor is private, so components come only from this Builder.
  public static MyCollectionComponent.Builder builder() {
    return new Builder();
  }

  // The order is required: the presenter factory captures the model, view and application provider
  // fields, which must be set first.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.myCollectionModelProvider =
        DoubleCheck.provider(MyCollectionModel_Factory.create(repositoryManagerProvider));
    // Every request for the view yields the object passed to the builder.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.myCollectionPresenterProvider =
        DoubleCheck.provider(MyCollectionPresenter_Factory.create((Provider) myCollectionModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(CollectionNewsFragment fragment) {
    injectCollectionNewsFragment(fragment);
  }

  // Unlike the activity components, this uses BaseFragment_MembersInjector. It returns the
  // fragment it was given.
  private CollectionNewsFragment injectCollectionNewsFragment(CollectionNewsFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, myCollectionPresenterProvider.get());
    return instance;
  }

  // Repeated setter calls overwrite earlier values. Every build() call produces an independent
  // component with its own cached model and presenter.
  private static final class Builder implements MyCollectionComponent.Builder {
    private MyCollectionContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(MyCollectionContract.View view) {
      // Rejects null with NullPointerException before build() is reached.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public MyCollectionComponent build() {
      // appComponent is validated first, so when both inputs are missing only AppComponent is
      // named.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MyCollectionContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCollectionComponent(this);
    }
  }

  // Calls the AppComponent on every get() without caching, and throws NullPointerException on a
  // null answer.
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same uncached delegation, reading the Application from the AppComponent.
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
