/*
 * Dagger component implementation that wires the step-three screen. The builder collects the app
 * component and the view, and initialize chains providers from the app's repository manager to the
 * model and then to the presenter. inject hands that presenter to the activity. The model and
 * presenter providers are double-checked, so each component instance creates at most one of each
 * and reuses them on later inject calls. The view is supplied as a ready instance rather than
 * constructed.
 */
package com.ralrobex.wantmsg.di.component;

import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeActivity;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeContract;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeModel;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeModel_Factory;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreePresenter;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreePresenter_Factory;
import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWantMsgThreeComponent implements WantMsgThreeComponent {
  private AppComponentRepositoryManagerProvider repositoryManagerProvider;

  private Provider<WantMessageStepThreeModel> wantMessageStepThreeModelProvider;

  private Provider<WantMessageStepThreeContract.View> viewProvider;

  private Provider<WantMessageStepThreePresenter> wantMessageStepThreePresenterProvider;

  private DaggerWantMsgThreeComponent(Builder builder) {
    initialize(builder);
  }

  public static WantMsgThreeComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // This provider asks the app component for the repository manager on every get instead of
    // capturing one here.
    this.repositoryManagerProvider = new AppComponentRepositoryManagerProvider(builder.appComponent);
    this.wantMessageStepThreeModelProvider = DoubleCheck.provider(WantMessageStepThreeModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    // Must run after the model and view providers are assigned, because the presenter factory
    // captures both providers when it is created.
    this.wantMessageStepThreePresenterProvider = DoubleCheck.provider(WantMessageStepThreePresenter_Factory.create((Provider) wantMessageStepThreeModelProvider, viewProvider));
  }

  @Override
  public void inject(WantMessageStepThreeActivity activityContext) {
    injectWantMessageStepThreeActivity(activityContext);
  }

  private WantMessageStepThreeActivity injectWantMessageStepThreeActivity(
      WantMessageStepThreeActivity instance) {
    // Stores the scoped presenter in the activity's presenter field, so calling inject twice on
    // the same component gives the same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, wantMessageStepThreePresenterProvider.get());
    return instance;
  }

  private static final class Builder implements WantMsgThreeComponent.Builder {
    private WantMessageStepThreeContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(WantMessageStepThreeContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public WantMsgThreeComponent build() {
      // Both dependencies are mandatory. The setters already reject null, so these checks catch a
      // setter that was never called.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(WantMessageStepThreeContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerWantMsgThreeComponent(this);
    }
  }

  private static class AppComponentRepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    AppComponentRepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Throws if the app component returns null, because this binding is not declared nullable.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
