/*
 * Builds the object graph for this submission screen. The builder gathers the AppComponent and the
 * view, initialize connects the repository manager provider to the model and the model, view and
 * application to the presenter, and inject sets the presenter on the activity. DoubleCheck
 * wrapping makes model and presenter single instances per component. The repository manager and
 * application are asked of the AppComponent on every get rather than kept in fields.
 */
package com.ixvatro.mine.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.mine.mvp.contract.NewsbiaoLiaoContract;
import com.ixvatro.mine.mvp.model.NewsbiaoLiaoModel;
import com.ixvatro.mine.mvp.model.NewsbiaoLiaoModel_Factory;
import com.ixvatro.mine.mvp.presenter.NewsbiaoLiaoPresenter;
import com.ixvatro.mine.mvp.presenter.NewsbiaoLiaoPresenter_Factory;
import com.ixvatro.mine.mvp.ui.activity.NewsbiaoLiaoActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerNewsbiaoLiaoComponent implements NewsbiaoLiaoComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<NewsbiaoLiaoModel> newsbiaoLiaoModelProvider;

  private Provider<NewsbiaoLiaoContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<NewsbiaoLiaoPresenter> newsbiaoLiaoPresenterProvider;

  private DaggerNewsbiaoLiaoComponent(Builder builder) {
    initialize(builder);
  }

  public static NewsbiaoLiaoComponent.Builder builder() {
    return new Builder();
  }

  // The sequence follows dependencies, since each factory captures the providers it is given:
  // repository manager first, then the model, then view and application, then the presenter.
  // Objects are only built on the first get.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.newsbiaoLiaoModelProvider = DoubleCheck.provider(NewsbiaoLiaoModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The raw Provider cast lets the model provider pass without a generic type match; the
    // class-level annotation suppresses the warnings that follow.
    this.newsbiaoLiaoPresenterProvider = DoubleCheck.provider(NewsbiaoLiaoPresenter_Factory.create((Provider) newsbiaoLiaoModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(NewsbiaoLiaoActivity activity) {
    injectNewsbiaoLiaoActivity(activity);
  }

  private NewsbiaoLiaoActivity injectNewsbiaoLiaoActivity(NewsbiaoLiaoActivity instance) {
    // Injecting several activities through one component hands each the same presenter, because
    // its provider is DoubleCheck-wrapped.
    BaseActivity_MembersInjector.injectMPresenter(instance, newsbiaoLiaoPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements NewsbiaoLiaoComponent.Builder {
    private NewsbiaoLiaoContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(NewsbiaoLiaoContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public NewsbiaoLiaoComponent build() {
      // Setters reject a null argument, but a setter that was skipped leaves its field null, so
      // both are checked again here; AppComponent comes first and is named when both are missing.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(NewsbiaoLiaoContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewsbiaoLiaoComponent(this);
    }
  }

  // get throws NullPointerException with this message when the AppComponent returns null;
  // ApplicationProvider does the same for the application.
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
