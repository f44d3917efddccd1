/*
 * Builds the object graph for the life-service screen. The builder needs the AppComponent and the
 * view; initialize then chains the repository manager provider into the model and the model, view
 * and application into the presenter, and inject places that presenter on the activity. Model and
 * presenter sit behind DoubleCheck, so this component creates each only once. The repository
 * manager and application are looked up in the AppComponent on each get, not held.
 */
package com.ixvatro.mine.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.mine.mvp.contract.LifeServiceContract;
import com.ixvatro.mine.mvp.model.LifeServiceModel;
import com.ixvatro.mine.mvp.model.LifeServiceModel_Factory;
import com.ixvatro.mine.mvp.presenter.LifeServicePresenter;
import com.ixvatro.mine.mvp.presenter.LifeServicePresenter_Factory;
import com.ixvatro.mine.mvp.ui.activity.LifeServiceActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLifeServiceComponent implements LifeServiceComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<LifeServiceModel> lifeServiceModelProvider;

  private Provider<LifeServiceContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<LifeServicePresenter> lifeServicePresenterProvider;

  private DaggerLifeServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static LifeServiceComponent.Builder builder() {
    return new Builder();
  }

  // Because each factory keeps the provider objects it receives, every provider must exist before
  // the factory that takes it: repository manager, then model, then view and application, then
  // presenter. Nothing is constructed until get is called.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.lifeServiceModelProvider = DoubleCheck.provider(LifeServiceModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Casting the model provider to a raw Provider lets it through without a generic match; the
    // suppression on the class keeps the warnings quiet.
    this.lifeServicePresenterProvider = DoubleCheck.provider(LifeServicePresenter_Factory.create((Provider) lifeServiceModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(LifeServiceActivity activity) {
    injectLifeServiceActivity(activity);
  }

  private LifeServiceActivity injectLifeServiceActivity(LifeServiceActivity instance) {
    // With the presenter provider wrapped in DoubleCheck, activities injected by one component all
    // share a single presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, lifeServicePresenterProvider.get());
    return instance;
  }

  private static final class Builder implements LifeServiceComponent.Builder {
    private LifeServiceContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(LifeServiceContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public LifeServiceComponent build() {
      // A builder method that was never called leaves null behind, which the setters cannot
      // detect; AppComponent is tested first, so it is reported when both are absent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(LifeServiceContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerLifeServiceComponent(this);
    }
  }

  // If the AppComponent's accessor returns null, get throws NullPointerException with this
  // message; ApplicationProvider applies the same rule to the application.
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
