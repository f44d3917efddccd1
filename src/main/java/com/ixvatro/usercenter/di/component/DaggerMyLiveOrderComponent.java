/*
 * Builds MyLiveOrderActivity's presenter from an AppComponent and a MyLiveOrderContract.View given
 * to the Builder. initialize chains providers: the repository manager feeds the model, and the
 * model, view and Application feed the presenter. The graph stays unbuilt until inject() first
 * asks for the presenter, and it is reused afterwards.
 */
package com.ixvatro.usercenter.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.usercenter.mvp.contract.MyLiveOrderContract;
import com.ixvatro.usercenter.mvp.model.MyLiveOrderModel;
import com.ixvatro.usercenter.mvp.model.MyLiveOrderModel_Factory;
import com.ixvatro.usercenter.mvp.presenter.MyLiveOrderPresenter;
import com.ixvatro.usercenter.mvp.presenter.MyLiveOrderPresenter_Factory;
import com.ixvatro.usercenter.mvp.ui.activity.MyLiveOrderActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the 视频直播 我的预订 activity. The model and presenter are each created once per component, on first
 * use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMyLiveOrderComponent implements MyLiveOrderComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  // Cached by DoubleCheck, so only one model exists per component.
  private Provider<MyLiveOrderModel> myLiveOrderModelProvider;

  private Provider<MyLiveOrderContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  // Also cached. Repeated inject() calls on one component hand out the same presenter, while a new
  // component starts fresh.
  private Provider<MyLiveOrderPresenter> myLiveOrderPresenterProvider;

  private DaggerMyLiveOrderComponent(Builder builder) {
    initialize(builder);
  }

  // The only way to get a component, since the constructor is private.
  public static MyLiveOrderComponent.Builder builder() {
    return new Builder();
  }

  // Fields must be assigned in this order. The presenter factory captures the model, view and
  // application providers, and reading them before assignment would pass null.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.myLiveOrderModelProvider =
        DoubleCheck.provider(MyLiveOrderModel_Factory.create(repositoryManagerProvider));
    // Returns the builder's view object on every request.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.myLiveOrderPresenterProvider =
        DoubleCheck.provider(MyLiveOrderPresenter_Factory.create((Provider) myLiveOrderModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(MyLiveOrderActivity activity) {
    injectMyLiveOrderActivity(activity);
  }

  // Stores the presenter on the activity through BaseActivity_MembersInjector and hands the
  // activity back.
  private MyLiveOrderActivity injectMyLiveOrderActivity(MyLiveOrderActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, myLiveOrderPresenterProvider.get());
    return instance;
  }

  // Inputs can be set in any order, and the last call wins. Each build() makes a separate
  // component with separate cached objects.
  private static final class Builder implements MyLiveOrderComponent.Builder {
    private MyLiveOrderContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(MyLiveOrderContract.View view) {
      // A null view throws NullPointerException here.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public MyLiveOrderComponent build() {
      // The AppComponent check comes first, so its name appears in the error when both inputs are
      // absent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MyLiveOrderContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyLiveOrderComponent(this);
    }
  }

  // Asks the AppComponent on each get() and rejects a null answer with NullPointerException.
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

  // The Application is fetched the same way, uncached and null-checked.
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
