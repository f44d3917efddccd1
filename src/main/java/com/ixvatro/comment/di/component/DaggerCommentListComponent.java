/*
 * Wires CommentListActivity to its presenter. Builder collects the view and the AppComponent, and
 * initialize() chains providers from the repository manager to the model to the presenter.
 * inject() then draws on those providers. The model and presenter are held behind DoubleCheck, so
 * one component creates each at most once no matter how often inject() runs. The Application and
 * the repository manager are looked up on the AppComponent on every request and are not stored.
 */
package com.ixvatro.comment.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.comment.mvp.contract.CommentListContract;
import com.ixvatro.comment.mvp.model.CommentListModel;
import com.ixvatro.comment.mvp.model.CommentListModel_Factory;
import com.ixvatro.comment.mvp.presenter.CommentListPresenter;
import com.ixvatro.comment.mvp.presenter.CommentListPresenter_Factory;
import com.ixvatro.comment.mvp.ui.activity.CommentListActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires CommentListActivity's presenter. Each built component holds its own model and presenter.
 */
public final class DaggerCommentListComponent implements CommentListComponent {
  private ApplicationProvider applicationProvider;

  private Provider<CommentListModel> commentListModelProvider;

  private Provider<CommentListContract.View> viewProvider;

  private Provider<CommentListPresenter> commentListPresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerCommentListComponent(Builder builder) {
    initialize(builder);
  }

  public static CommentListComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created before the factory that takes it. Reordering these assignments would
   * pass a null provider into CommentListModel_Factory or CommentListPresenter_Factory.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.commentListModelProvider =
        DoubleCheck.provider(
                CommentListModel_Factory.create(
                repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The unchecked raw cast lets the model provider, typed to the concrete CommentListModel, fill
    // the CommentListContract.Model slot. CommentListModule's binding gives the same pairing.
    this.commentListPresenterProvider =
        DoubleCheck.provider(
                CommentListPresenter_Factory.create(
                (Provider) commentListModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(CommentListActivity activity) {
    injectCommentListActivity(activity);
  }

  /**
   * The presenter is created lazily here on the first inject and reused afterwards. Its
   * constructor therefore runs during this call.
   */
  private CommentListActivity injectCommentListActivity(CommentListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, commentListPresenterProvider.get());
    return instance;
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Throws a NullPointerException with this message when the AppComponent returns a null
     * Application.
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

    /**
     * Same check for the repository manager that every new CommentListModel receives.
     */
    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class Builder implements CommentListComponent.Builder {
    private AppComponent appComponent;

    private CommentListContract.View view;

    private Builder() {}

    /**
     * Both dependencies are required. If either setter was skipped, the build fails with
     * IllegalStateException naming the missing type.
     */
    @Override
    public CommentListComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
                CommentListContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommentListComponent(this);
    }

    @Override
    public Builder view(CommentListContract.View view) {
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
