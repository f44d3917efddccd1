/*
 * Builds the presenter for the information fragment and injects it. A Builder collects the
 * application-level AppComponent and the fragment's view. initialize turns them into providers,
 * and inject hands the presenter to the fragment. The model and presenter providers are wrapped in
 * DoubleCheck, so each component instance creates at most one of each and reuses it. The
 * repository manager and Application are fetched lazily from AppComponent through two small
 * adapter providers.
 */
package com.ixvatro.mine.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.mine.mvp.contract.MyInfomationContract;
import com.ixvatro.mine.mvp.model.MyInfomationModel;
import com.ixvatro.mine.mvp.model.MyInfomationModel_Factory;
import com.ixvatro.mine.mvp.presenter.MyInfomationPresenter;
import com.ixvatro.mine.mvp.presenter.MyInfomationPresenter_Factory;
import com.ixvatro.mine.mvp.ui.MyInfomationFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyInfomationComponent implements MyInfomationComponent {
  private Provider<MyInfomationModel> myInfomationModelProvider;

  private Provider<MyInfomationContract.View> viewProvider;

  private Provider<MyInfomationPresenter> myInfomationPresenterProvider;

  private DaggerMyInfomationComponent(Builder builder) {
    initialize(builder);
  }

  public static MyInfomationComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The model is constructed from the repository manager, which is requested from AppComponent
    // only when the model is first created.
    this.myInfomationModelProvider =
        DoubleCheck.provider(
            MyInfomationModel_Factory.create(
                new RepositoryManagerProvider(builder.appComponent)));

    // Wraps the view given to the Builder so the same object is returned on every request.
    this.viewProvider = InstanceFactory.create(builder.view);

    // The raw Provider cast lets the model provider satisfy the presenter factory's parameter
    // type; the presenter receives model, view and Application.
    this.myInfomationPresenterProvider =
        DoubleCheck.provider(
            MyInfomationPresenter_Factory.create(
                (Provider) myInfomationModelProvider,
                viewProvider,
                new ApplicationProvider(builder.appComponent)));
  }

  @Override
  public void inject(MyInfomationFragment fragment) {
    injectMyInfomationFragment(fragment);
  }

  private MyInfomationFragment injectMyInfomationFragment(MyInfomationFragment instance) {
    // Because of DoubleCheck, every fragment injected through one component instance receives the
    // same presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, myInfomationPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements MyInfomationComponent.Builder {
    private AppComponent appComponent;

    private MyInfomationContract.View view;

    @Override
    public MyInfomationComponent build() {
      // Fails fast when a required input was never supplied; the setters below already reject null
      // arguments.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            MyInfomationContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyInfomationComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(MyInfomationContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager from AppComponent raises NullPointerException with this message
      // instead of propagating null.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Same null guard as above, applied to the Application.
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
