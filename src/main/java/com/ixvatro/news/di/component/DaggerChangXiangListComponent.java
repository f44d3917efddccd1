/*
 * Implements ChangXiangListComponent by chaining providers. A repository-manager provider and an
 * application provider read from AppComponent. The model is built from the repository manager, and
 * the presenter is built from the model, the bound View and the Application. Model and presenter
 * are wrapped in DoubleCheck, so each is created at most once per component instance and shared by
 * later inject calls. Instances can only be made through builder(), whose build() refuses a
 * missing AppComponent or View.
 */
package com.ixvatro.news.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.news.mvp.contract.ChangXiangListContract;
import com.ixvatro.news.mvp.model.ChangXiangListModel;
import com.ixvatro.news.mvp.model.ChangXiangListModel_Factory;
import com.ixvatro.news.mvp.presenter.ChangXiangListPresenter;
import com.ixvatro.news.mvp.presenter.ChangXiangListPresenter_Factory;
import com.ixvatro.news.mvp.ui.fragment.ChangXiangListFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DaggerChangXiangListComponent implements ChangXiangListComponent {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<ChangXiangListModel> changXiangListModelProvider;
    private Provider<ChangXiangListContract.View> viewProvider;
    private ApplicationProvider applicationProvider;
    private Provider<ChangXiangListPresenter> changXiangListPresenterProvider;
    // Private, so builder().build() is the only way to get an instance, after both inputs have
    // been checked.
    private DaggerChangXiangListComponent(Builder builder) {
        initialize(builder);
    }
    public static ChangXiangListComponent.Builder builder() {
        return new Builder();
    }
    // The order matters: each factory is created after the providers it is given, with the
    // repository manager before the model and the model, view and application before the
    // presenter.
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // DoubleCheck memoizes: the first get() builds the model, and every later get() returns
        // that same object.
        this.changXiangListModelProvider = DoubleCheck.provider(ChangXiangListModel_Factory.create(repositoryManagerProvider));
        // Wraps the View passed to the builder, so every get() returns that exact object.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.changXiangListPresenterProvider = DoubleCheck.provider(ChangXiangListPresenter_Factory.create((Provider) changXiangListModelProvider, viewProvider, applicationProvider));
    }
    @Override
    public void inject(ChangXiangListFragment fragment) {
        injectChangXiangListFragment(fragment);
    }
    private ChangXiangListFragment injectChangXiangListFragment(ChangXiangListFragment instance) {
        // The first inject triggers creation of the presenter, and through it the model. A later
        // inject on this component, even for another fragment, receives the same presenter.
        BaseFragment_MembersInjector.injectMPresenter(instance, changXiangListPresenterProvider.get());
        return instance;
    }
    // Setters reject null at once with NullPointerException. build() throws IllegalStateException
    // when a setter was never called, checking appComponent before view.
    private static final class Builder implements ChangXiangListComponent.Builder {
        private ChangXiangListContract.View view;
        private AppComponent appComponent;
        @Override
        public ChangXiangListComponent.Builder view(ChangXiangListContract.View view) {
            this .view = Preconditions.checkNotNull(view);
            return this;
        }
        @Override
        public ChangXiangListComponent.Builder appComponent(AppComponent appComponent) {
            this .appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        @Override
        public ChangXiangListComponent build() {
            if ((appComponent == null)) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if ((view == null)) {
                throw new IllegalStateException(ChangXiangListContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerChangXiangListComponent(this);
        }
    }
    // Calls appComponent.repositoryManager() on every get() without caching, and turns a null
    // return into a NullPointerException with the message shown.
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;
        RepositoryManagerProvider(AppComponent appComponent) {
            this .appComponent = appComponent;
        }
        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
    // Reads appComponent.application() on each get() in the same way; a null Application fails
    // immediately instead of reaching the presenter.
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;
        ApplicationProvider(AppComponent appComponent) {
            this .appComponent = appComponent;
        }
        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
