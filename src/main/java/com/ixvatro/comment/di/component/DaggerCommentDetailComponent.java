/*
 * Implements CommentDetailComponent by wiring providers by hand. The builder collects the
 * AppComponent and the view. initialize chains a repository-manager provider into a cached model
 * provider, then combines that with the view and application providers into a cached presenter
 * provider. inject sets that presenter as the activity's mPresenter through
 * BaseActivity_MembersInjector. Because the model and presenter providers are wrapped in
 * DoubleCheck, one component instance always hands out the same model and presenter.
 */
package com.ixvatro.comment.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.comment.mvp.contract.CommentDetailContract;
import com.ixvatro.comment.mvp.model.CommentDetailModel;
import com.ixvatro.comment.mvp.model.CommentDetailModel_Factory;
import com.ixvatro.comment.mvp.presenter.CommentDetailPresenter;
import com.ixvatro.comment.mvp.presenter.CommentDetailPresenter_Factory;
import com.ixvatro.comment.mvp.ui.activity.CommentDetailActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommentDetailComponent implements CommentDetailComponent {
  private ApplicationProvider applicationProvider;

  private Provider<CommentDetailModel> commentDetailModelProvider;

  private Provider<CommentDetailContract.View> viewProvider;

  private Provider<CommentDetailPresenter> commentDetailPresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerCommentDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static CommentDetailComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the repository-manager provider must exist before the model factory that takes
   * it, and the model, view and application providers must exist before the presenter factory. The
   * application and repository manager are not read here; they are fetched from appComponent each
   * time their provider's get runs.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.commentDetailModelProvider =
        DoubleCheck.provider(
                CommentDetailModel_Factory.create(
                repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck builds the presenter on the first get and returns that same instance afterwards.
    this.commentDetailPresenterProvider =
        DoubleCheck.provider(
                CommentDetailPresenter_Factory.create(
                (Provider) commentDetailModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(CommentDetailActivity activity) {
    injectCommentDetailActivity(activity);
  }

  private CommentDetailActivity injectCommentDetailActivity(CommentDetailActivity instance) {
    // The first inject creates the model and presenter; later injects into another activity from
    // the same component reuse both.
    BaseActivity_MembersInjector.injectMPresenter(instance, commentDetailPresenterProvider.get());
    return instance;
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // If the AppComponent returns a null Application, this throws a NullPointerException
      // carrying the message instead of passing null on.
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

  private static final class Builder implements CommentDetailComponent.Builder {
    private AppComponent appComponent;

    private CommentDetailContract.View view;

    private Builder() {}

    @Override
    public CommentDetailComponent build() {
      // build fails fast with an IllegalStateException that names the missing type, so no
      // component exists without both inputs.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
                CommentDetailContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommentDetailComponent(this);
    }

    @Override
    public Builder view(CommentDetailContract.View view) {
      // A null view is rejected here with a NullPointerException, at set time rather than in
      // build.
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
