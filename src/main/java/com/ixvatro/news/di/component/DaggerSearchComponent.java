/*
 * Builds the object graph for SearchFragment. A Builder collects the AppComponent and the bound
 * view, build() checks both, and the constructor wires the providers in initialize. The repository
 * manager and Application are fetched from the AppComponent through two small adapter providers,
 * and only when first needed. The model and presenter providers are wrapped by DoubleCheck, so one
 * component instance creates at most one SearchModel and one SearchPresenter, and inject hands
 * that presenter to the fragment's mPresenter field.
 */
package com.ixvatro.news.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.news.mvp.contract.SearchContract;
import com.ixvatro.news.mvp.model.SearchModel;
import com.ixvatro.news.mvp.model.SearchModel_Factory;
import com.ixvatro.news.mvp.presenter.SearchPresenter;
import com.ixvatro.news.mvp.presenter.SearchPresenter_Factory;
import com.ixvatro.news.mvp.ui.fragment.SearchFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The raw (Provider) cast in initialize is what the unchecked and cast suppressions cover.
 */
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DaggerSearchComponent implements SearchComponent {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<SearchModel> searchModelProvider;
    private Provider<SearchContract.View> viewProvider;
    private ApplicationProvider applicationProvider;
    // Because of DoubleCheck, every fragment injected through this component instance receives the
    // same SearchPresenter.
    private Provider<SearchPresenter> searchPresenterProvider;
    private DaggerSearchComponent(Builder builder) {
        initialize(builder);
    }
    public static SearchComponent.Builder builder() {
        return new Builder();
    }
    // Order matters: searchModelProvider must exist before the presenter provider that consumes
    // it. Nothing is fetched from the AppComponent here; lookups happen on the first get().
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.searchModelProvider = DoubleCheck.provider(SearchModel_Factory.create(repositoryManagerProvider));
        this.viewProvider = InstanceFactory.create(builder.view);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The raw cast passes the SearchModel provider where the contract's Model is wanted, which
        // matches the binding in SearchModule.
        this.searchPresenterProvider = DoubleCheck.provider(SearchPresenter_Factory.create((Provider) searchModelProvider, viewProvider, applicationProvider));
    }
    @Override
    public void inject(SearchFragment fragment) {
        injectSearchFragment(fragment);
    }
    // The first get() creates the model and the presenter, and that is when
    // appComponent.repositoryManager() and application() are called.
    private SearchFragment injectSearchFragment(SearchFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, searchPresenterProvider.get());
        return instance;
    }
    // Setters reject null at once through checkNotNull. build() rejects an unset field with an
    // IllegalStateException naming the missing type. The setters may be called in either order.
    private static final class Builder implements SearchComponent.Builder {
        private SearchContract.View view;
        private AppComponent appComponent;
        @Override
        public SearchComponent.Builder view(SearchContract.View view) {
            this .view = Preconditions.checkNotNull(view);
            return this;
        }
        @Override
        public SearchComponent.Builder appComponent(AppComponent appComponent) {
            this .appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        @Override
        public SearchComponent build() {
            // AppComponent is checked before the view, so when both are missing the message names
            // AppComponent.
            if ((appComponent == null)) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if ((view == null)) {
                throw new IllegalStateException(SearchContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchComponent(this);
        }
    }
    // Caches nothing itself: each get() asks the AppComponent again and throws with the given
    // message if it returns null.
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
    // Same adapter shape as RepositoryManagerProvider, but for the Application; DoubleCheck on the
    // presenter limits how often it is read.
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
