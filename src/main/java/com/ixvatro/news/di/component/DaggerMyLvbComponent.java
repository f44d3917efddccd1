/*
 * Implements MyLvbComponent for MyLvbFragment. Providers are chained from AppComponent's
 * repository manager and Application through MyLvbModel to MyLvbPresenter, with the bound View
 * also feeding the presenter. Model and presenter are wrapped in DoubleCheck, so each exists once
 * per component instance. builder() is the only entry point, and build() refuses to run without
 * both the AppComponent and the View.
 */
package com.ixvatro.news.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.news.mvp.contract.MyLvbContract;
import com.ixvatro.news.mvp.model.MyLvbModel;
import com.ixvatro.news.mvp.model.MyLvbModel_Factory;
import com.ixvatro.news.mvp.presenter.MyLvbPresenter;
import com.ixvatro.news.mvp.presenter.MyLvbPresenter_Factory;
import com.ixvatro.news.mvp.ui.fragment.MyLvbFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DaggerMyLvbComponent implements MyLvbComponent {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<MyLvbModel> myLvbModelProvider;
    private Provider<MyLvbContract.View> viewProvider;
    private ApplicationProvider applicationProvider;
    private Provider<MyLvbPresenter> myLvbPresenterProvider;
    // Private constructor; instances come only from a builder whose build() has checked both
    // inputs.
    private DaggerMyLvbComponent(Builder builder) {
        initialize(builder);
    }
    public static MyLvbComponent.Builder builder() {
        return new Builder();
    }
    // Each factory is created after the providers it receives, so reordering these lines would
    // pass null providers along.
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // DoubleCheck makes the first get() create the model and every later get() return it.
        this.myLvbModelProvider = DoubleCheck.provider(MyLvbModel_Factory.create(repositoryManagerProvider));
        this.viewProvider = InstanceFactory.create(builder.view);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.myLvbPresenterProvider = DoubleCheck.provider(MyLvbPresenter_Factory.create((Provider) myLvbModelProvider, viewProvider, applicationProvider));
    }
    @Override
    public void inject(MyLvbFragment fragment) {
        injectMyLvbFragment(fragment);
    }
    private MyLvbFragment injectMyLvbFragment(MyLvbFragment instance) {
        // The presenter, and the model behind it, are created on the first inject; a second inject
        // through this component gets the same presenter.
        BaseFragment_MembersInjector.injectMPresenter(instance, myLvbPresenterProvider.get());
        return instance;
    }
    // Null arguments are rejected by the setters with NullPointerException. A missing setter call
    // is reported by build() with IllegalStateException, checking the AppComponent first.
    private static final class Builder implements MyLvbComponent.Builder {
        private MyLvbContract.View view;
        private AppComponent appComponent;
        @Override
        public MyLvbComponent.Builder view(MyLvbContract.View view) {
            this .view = Preconditions.checkNotNull(view);
            return this;
        }
        @Override
        public MyLvbComponent.Builder appComponent(AppComponent appComponent) {
            this .appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        @Override
        public MyLvbComponent build() {
            if ((appComponent == null)) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if ((view == null)) {
                throw new IllegalStateException(MyLvbContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyLvbComponent(this);
        }
    }
    // Delegates each get() to appComponent.repositoryManager() and turns a null return into a
    // NullPointerException.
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
    // Delegates each get() to appComponent.application() with the same null check.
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
