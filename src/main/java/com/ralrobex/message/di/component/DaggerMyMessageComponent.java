/*
 * Wires the OrdinaryMessage model, view and presenter, and injects the presenter into
 * OrdinaryMessageFragment under the MyMessageComponent interface. The builder gathers an
 * AppComponent and an OrdinaryMessageContract.View, and build() refuses to continue unless both
 * are present. initialize() creates providers in dependency order: repository manager, cached
 * model, view, then cached presenter. Every injection through one component instance receives the
 * same presenter.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.ui.mine.OrdinaryMessageContract;
import com.ralrobex.message.ui.mine.OrdinaryMessageFragment;
import com.ralrobex.message.ui.mine.OrdinaryMessageModel;
import com.ralrobex.message.ui.mine.OrdinaryMessageModel_Factory;
import com.ralrobex.message.ui.mine.OrdinaryMessagePresenter;
import com.ralrobex.message.ui.mine.OrdinaryMessagePresenter_Factory;
import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMyMessageComponent implements MyMessageComponent {
  private Provider<OrdinaryMessageModel> ordinaryMessageModelProvider;

  private Provider<OrdinaryMessageContract.View> viewProvider;

  private Provider<OrdinaryMessagePresenter> ordinaryMessagePresenterProvider;

  // This is assigned first in initialize(), since the model factory receives this reference and
  // would otherwise capture null.
  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerMyMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static MyMessageComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // DoubleCheck ensures that at most one model is built for this component.
    this.ordinaryMessageModelProvider = DoubleCheck.provider(OrdinaryMessageModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    // This step follows the model and view assignments because the factory keeps the providers it
    // is given. The raw Provider cast depends on the class-level warning suppression.
    this.ordinaryMessagePresenterProvider = DoubleCheck.provider(OrdinaryMessagePresenter_Factory.create((Provider) ordinaryMessageModelProvider, viewProvider));
  }

  @Override
  public void inject(OrdinaryMessageFragment ordinaryMessageFragment) {
    injectOrdinaryMessageFragment(ordinaryMessageFragment);
  }

  private OrdinaryMessageFragment injectOrdinaryMessageFragment(OrdinaryMessageFragment instance) {
    // The first call constructs the presenter, and later injections reuse it.
    BaseFragment_MembersInjector.injectMPresenter(instance, ordinaryMessagePresenterProvider.get());
    return instance;
  }

  private static final class Builder implements MyMessageComponent.Builder {
    private AppComponent appComponent;

    private OrdinaryMessageContract.View view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected immediately with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(OrdinaryMessageContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyMessageComponent build() {
      // For example, a builder given only a view throws IllegalStateException naming AppComponent,
      // and no component is created.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(OrdinaryMessageContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyMessageComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // This provider does no caching itself; a null from the AppComponent becomes a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
