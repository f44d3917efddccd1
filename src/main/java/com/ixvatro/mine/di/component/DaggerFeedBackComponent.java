/*
 * Builds the object graph for the feedback screen. The builder collects the AppComponent and the
 * view, initialize chains providers from the repository manager through the model into the
 * presenter, and inject gives that presenter to the activity. Model and presenter are wrapped in
 * DoubleCheck, so one component instance creates each once and reuses it. The repository manager
 * and application are not stored; each get fetches them from the AppComponent.
 */
package com.ixvatro.mine.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.mine.mvp.contract.FeedBackContract;
import com.ixvatro.mine.mvp.model.FeedBackModel;
import com.ixvatro.mine.mvp.model.FeedBackModel_Factory;
import com.ixvatro.mine.mvp.presenter.FeedBackPresenter;
import com.ixvatro.mine.mvp.presenter.FeedBackPresenter_Factory;
import com.ixvatro.mine.mvp.ui.activity.FeedBackActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFeedBackComponent implements FeedBackComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<FeedBackModel> feedBackModelProvider;

  private Provider<FeedBackContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<FeedBackPresenter> feedBackPresenterProvider;

  private DaggerFeedBackComponent(Builder builder) {
    initialize(builder);
  }

  public static FeedBackComponent.Builder builder() {
    return new Builder();
  }

  // Each factory captures the providers passed to it, so they are created in dependency order:
  // repository manager before model, and model, view and application before presenter. No object
  // is built until the first get.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.feedBackModelProvider = DoubleCheck.provider(FeedBackModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The raw cast passes the model provider without a generic type match; the class annotation
    // silences the warnings.
    this.feedBackPresenterProvider = DoubleCheck.provider(FeedBackPresenter_Factory.create((Provider) feedBackModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(FeedBackActivity activity) {
    injectFeedBackActivity(activity);
  }

  // A second activity injected by the same component receives the same presenter, since its
  // provider is DoubleCheck-wrapped.
  private FeedBackActivity injectFeedBackActivity(FeedBackActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, feedBackPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements FeedBackComponent.Builder {
    private FeedBackContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(FeedBackContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public FeedBackComponent build() {
      // A setter that was never called leaves its field null, which the setters' own checks can't
      // catch; AppComponent is tested first, so it is the one named when both are missing.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(FeedBackContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedBackComponent(this);
    }
  }

  // Throws NullPointerException with this message if the AppComponent's accessor returns null;
  // ApplicationProvider below does the same for the application.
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
