/*
 * Builds the object graph for CommentEditActivity. A Builder collects the AppComponent and the
 * view, and the constructor turns them into a chain of providers that inject() uses to give the
 * activity its presenter. The repository manager and the Application are fetched from the
 * AppComponent each time they are asked for. The model and presenter providers are wrapped in
 * DoubleCheck, so one component instance creates at most one of each and reuses them on every
 * inject() call.
 */
package com.ixvatro.comment.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.comment.mvp.contract.CommentEditContract;
import com.ixvatro.comment.mvp.model.CommentEditModel;
import com.ixvatro.comment.mvp.model.CommentEditModel_Factory;
import com.ixvatro.comment.mvp.presenter.CommentEditPresenter;
import com.ixvatro.comment.mvp.presenter.CommentEditPresenter_Factory;
import com.ixvatro.comment.mvp.ui.activity.CommentEditActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires CommentEditActivity's presenter. Each built component holds its own model and presenter.
 */
public final class DaggerCommentEditComponent implements CommentEditComponent {
  private ApplicationProvider applicationProvider;

  private Provider<CommentEditModel> commentEditModelProvider;

  private Provider<CommentEditContract.View> viewProvider;

  private Provider<CommentEditPresenter> commentEditPresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerCommentEditComponent(Builder builder) {
    initialize(builder);
  }

  public static CommentEditComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The order matters because each factory takes providers that must already exist: the repository
   * manager provider comes before the model provider, and the view and Application providers come
   * before the presenter provider. The raw Provider cast lets the Provider<CommentEditModel> serve
   * where the factory expects a Provider<CommentEditContract.Model>, in line with the binding in
   * CommentEditModule.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.commentEditModelProvider =
        DoubleCheck.provider(
                CommentEditModel_Factory.create(
                repositoryManagerProvider));
    // InstanceFactory returns the same view object passed to the Builder on every get().
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.commentEditPresenterProvider =
        DoubleCheck.provider(
                CommentEditPresenter_Factory.create(
                (Provider) commentEditModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(CommentEditActivity activity) {
    injectCommentEditActivity(activity);
  }

  /**
   * The first call builds the presenter, and with it the model, through the DoubleCheck providers.
   * Later calls on this component get that same presenter, which is then placed in BaseActivity's
   * injected mPresenter field.
   */
  private CommentEditActivity injectCommentEditActivity(CommentEditActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, commentEditPresenterProvider.get());
    return instance;
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * The AppComponent is asked again on each call. A null result throws a NullPointerException
     * with this message instead of being passed on.
     */
    @Override
    public Application get() {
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
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class Builder implements CommentEditComponent.Builder {
    private AppComponent appComponent;

    private CommentEditContract.View view;

    private Builder() {}

    /**
     * Throws IllegalStateException if appComponent() or view() was never called. Both setters
     * already reject null, so these checks catch only a missing call.
     */
    @Override
    public CommentEditComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
                CommentEditContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommentEditComponent(this);
    }

    @Override
    public Builder view(CommentEditContract.View view) {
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
