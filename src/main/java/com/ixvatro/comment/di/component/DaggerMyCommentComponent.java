/*
 * Hand-wired implementation of MyCommentComponent for MyCommentFragmentV2. The builder takes the
 * AppComponent and the View, initialize links a repository-manager provider to a cached
 * MyCommentModel provider, and that model, the view and the Application feed a cached presenter
 * provider. inject stores the presenter into the fragment's mPresenter through
 * BaseFragment_MembersInjector. With DoubleCheck, a single component instance keeps one model and
 * one presenter.
 */
package com.ixvatro.comment.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.comment.mvp.contract.MyCommentContract;
import com.ixvatro.comment.mvp.model.MyCommentModel;
import com.ixvatro.comment.mvp.model.MyCommentModel_Factory;
import com.ixvatro.comment.mvp.presenter.MyCommentPresenter;
import com.ixvatro.comment.mvp.presenter.MyCommentPresenter_Factory;
import com.ixvatro.comment.mvp.ui.fragment.MyCommentFragmentV2;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyCommentComponent implements MyCommentComponent {
  private ApplicationProvider applicationProvider;

  private Provider<MyCommentModel> myCommentModelProvider;

  private Provider<MyCommentContract.View> viewProvider;

  private Provider<MyCommentPresenter> myCommentPresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerMyCommentComponent(Builder builder) {
    initialize(builder);
  }

  public static MyCommentComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The model factory receives repositoryManagerProvider, so that field is assigned first. The
   * presenter factory needs the model, view and application providers, so it comes last.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.myCommentModelProvider =
        DoubleCheck.provider(
                MyCommentModel_Factory.create(
                repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The presenter is built lazily on the first get and cached from then on.
    this.myCommentPresenterProvider =
        DoubleCheck.provider(
                MyCommentPresenter_Factory.create(
                (Provider) myCommentModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(MyCommentFragmentV2 fragment) {
    injectMyCommentFragmentV2(fragment);
  }

  private MyCommentFragmentV2 injectMyCommentFragmentV2(MyCommentFragmentV2 instance) {
    // Calling inject on two fragments from one component gives both the same presenter object.
    BaseFragment_MembersInjector.injectMPresenter(instance, myCommentPresenterProvider.get());
    return instance;
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Reads the Application from the AppComponent on every get and throws a NullPointerException
      // with this message if it is null.
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerProvider
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Same lazy lookup as the Application provider, this time for the repository manager used by
      // the model.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class Builder implements MyCommentComponent.Builder {
    private AppComponent appComponent;

    private MyCommentContract.View view;

    private Builder() {}

    @Override
    public MyCommentComponent build() {
      // Both inputs are required, and a missing one stops build with an IllegalStateException
      // naming its type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
                MyCommentContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCommentComponent(this);
    }

    @Override
    public Builder view(MyCommentContract.View view) {
      // Null is refused immediately, so build only ever sees a view that was set.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
