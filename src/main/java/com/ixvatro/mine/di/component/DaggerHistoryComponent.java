/*
 * Builds the object graph for the reading-history screen. The builder takes the AppComponent and
 * the view, initialize links the repository manager provider to the model and the model, view and
 * application to the presenter, and inject sets that presenter on the activity. DoubleCheck around
 * model and presenter means one component instance makes each once. Repository manager and
 * application come from the AppComponent on every get instead of being kept here.
 */
package com.ixvatro.mine.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.mine.mvp.contract.HistoryContract;
import com.ixvatro.mine.mvp.model.HistoryModel;
import com.ixvatro.mine.mvp.model.HistoryModel_Factory;
import com.ixvatro.mine.mvp.presenter.HistoryPresenter;
import com.ixvatro.mine.mvp.presenter.HistoryPresenter_Factory;
import com.ixvatro.mine.mvp.ui.activity.HistoryActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerHistoryComponent implements HistoryComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<HistoryModel> historyModelProvider;

  private Provider<HistoryContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<HistoryPresenter> historyPresenterProvider;

  private DaggerHistoryComponent(Builder builder) {
    initialize(builder);
  }

  public static HistoryComponent.Builder builder() {
    return new Builder();
  }

  // Order follows dependencies, because each factory stores the provider objects handed to it: the
  // repository manager first, the presenter last. Creating providers builds nothing; objects
  // appear on the first get.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.historyModelProvider = DoubleCheck.provider(HistoryModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The model provider is cast to a raw Provider to pass without a generic match, and the
    // class-level annotation hides the resulting warnings.
    this.historyPresenterProvider = DoubleCheck.provider(HistoryPresenter_Factory.create((Provider) historyModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(HistoryActivity activity) {
    injectHistoryActivity(activity);
  }

  private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
    // The presenter comes from a DoubleCheck provider, so every activity injected by this
    // component gets the same instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, historyPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements HistoryComponent.Builder {
    private HistoryContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(HistoryContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public HistoryComponent build() {
      // An unset builder field stays null, which the setters' checks never see; AppComponent is
      // checked first and is named if both are missing.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(HistoryContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerHistoryComponent(this);
    }
  }

  // get throws NullPointerException with this message when the AppComponent returns null;
  // ApplicationProvider works the same way for the application.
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
