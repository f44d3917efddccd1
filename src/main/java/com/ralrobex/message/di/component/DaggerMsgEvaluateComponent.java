/*
 * Wires the evaluate screen's model, view and presenter together and puts the presenter into an
 * EvaluateFragment. The builder collects an AppComponent and a view, and build() refuses to
 * proceed if either is missing. initialize() then chains providers: the AppComponent's repository
 * manager feeds the model, and the model plus the bound view feed the presenter. Model and
 * presenter are each cached per component instance, so repeated inject calls on one component hand
 * out the same presenter.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.ui.evaluate.EvaluateContract;
import com.ralrobex.message.ui.evaluate.EvaluateFragment;
import com.ralrobex.message.ui.evaluate.EvaluateModel;
import com.ralrobex.message.ui.evaluate.EvaluateModel_Factory;
import com.ralrobex.message.ui.evaluate.EvaluatePresenter;
import com.ralrobex.message.ui.evaluate.EvaluatePresenter_Factory;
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
public final class DaggerMsgEvaluateComponent implements MsgEvaluateComponent {
  private Provider<EvaluateModel> evaluateModelProvider;

  private Provider<EvaluateContract.View> viewProvider;

  private Provider<EvaluatePresenter> evaluatePresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerMsgEvaluateComponent(Builder builder) {
    initialize(builder);
  }

  public static MsgEvaluateComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // DoubleCheck keeps the first model it builds, so this component yields one model however
    // often the presenter provider asks for it.
    this.evaluateModelProvider = DoubleCheck.provider(EvaluateModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    // This must run after the model and view providers are assigned, because the factory keeps the
    // references passed here and a still-null field would only fail later on get(). The raw
    // Provider cast is what the unchecked/rawtypes suppression on the class covers.
    this.evaluatePresenterProvider = DoubleCheck.provider(EvaluatePresenter_Factory.create((Provider) evaluateModelProvider, viewProvider));
  }

  @Override
  public void inject(EvaluateFragment evaluateFragment) {
    injectEvaluateFragment(evaluateFragment);
  }

  private EvaluateFragment injectEvaluateFragment(EvaluateFragment instance) {
    // The first get() builds the presenter; every later injection through this same component
    // receives that identical instance.
    BaseFragment_MembersInjector.injectMPresenter(instance, evaluatePresenterProvider.get());
    return instance;
  }

  private static final class Builder implements MsgEvaluateComponent.Builder {
    private AppComponent appComponent;

    private EvaluateContract.View view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here at once with NullPointerException, so in build() a null field
      // can only mean the setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(EvaluateContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MsgEvaluateComponent build() {
      // Both inputs are required: for example, calling only view(...) and then build() throws
      // IllegalStateException naming AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(EvaluateContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMsgEvaluateComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Each call asks the AppComponent again, and a null result becomes a NullPointerException
      // carrying this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
