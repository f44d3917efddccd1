/*
 * Implements BaseDetailComponent by wiring providers. Two adapter classes pull IRepositoryManager
 * and Application out of AppComponent. The model provider builds BaseDetailModel from those two.
 * The presenter provider combines the model, the bound view and the Application. DoubleCheck makes
 * the model and presenter single instances per component, so both activity injectors on one
 * component receive the same presenter. Usage is builder(), then view(...) and appComponent(...),
 * then build(), then inject(...).
 */
package com.ixvatro.detail.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.detail.mvp.contract.BaseDetailContract;
import com.ixvatro.detail.mvp.model.BaseDetailModel;
import com.ixvatro.detail.mvp.model.BaseDetailModel_Factory;
import com.ixvatro.detail.mvp.presenter.BaseDetailPresenter;
import com.ixvatro.detail.mvp.presenter.BaseDetailPresenter_Factory;
import com.ixvatro.detail.mvp.ui.activity.GalleryActivity;
import com.ixvatro.detail.mvp.ui.activity.newdetail.NewsDetailActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerBaseDetailComponent implements BaseDetailComponent {
    // Wrapped in DoubleCheck, so the model is created at most once per component.
    private Provider<BaseDetailModel> baseDetailModelProvider;

    private Provider<BaseDetailContract.View> viewProvider;

    // Also DoubleCheck, so every inject call on this component shares one presenter.
    private Provider<BaseDetailPresenter> baseDetailPresenterProvider;

    private RepositoryManagerProvider repositoryManagerProvider;

    private ApplicationProvider applicationProvider;

    private DaggerBaseDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static BaseDetailComponent.Builder builder() {
        return new Builder();
    }

    // Order matters: the adapters must exist before the model provider, and the model and view
    // providers before the presenter provider that takes them as arguments. Nothing is constructed
    // yet; each factory runs on its first get().
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.baseDetailModelProvider = DoubleCheck.provider(BaseDetailModel_Factory.create(repositoryManagerProvider, applicationProvider));
        this.viewProvider = InstanceFactory.create(builder.view);
        this.baseDetailPresenterProvider = DoubleCheck.provider(BaseDetailPresenter_Factory.create((Provider) baseDetailModelProvider, viewProvider, applicationProvider));
    }

    @Override
    public void inject(NewsDetailActivity activity) {
        injectNewsDetailActivity(activity);
    }

    @Override
    public void inject(GalleryActivity activity) {
        injectGalleryActivity(activity);
    }

    private NewsDetailActivity injectNewsDetailActivity(NewsDetailActivity instance) {
        // Assigns the shared presenter to the activity's mPresenter field, which is created on the
        // first injection.
        BaseActivity_MembersInjector.injectMPresenter(instance, baseDetailPresenterProvider.get());
        return instance;
    }

    private GalleryActivity injectGalleryActivity(GalleryActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, baseDetailPresenterProvider.get());
        return instance;
    }

    // Each setter rejects null at once, so the checks in build() only catch a setter that was
    // never called.
    private static final class Builder implements BaseDetailComponent.Builder {
        private BaseDetailContract.View view;

        private AppComponent appComponent;

        @Override
        public DaggerBaseDetailComponent.Builder view(BaseDetailContract.View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public DaggerBaseDetailComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public BaseDetailComponent build() {
            // Fails fast with the missing type's name instead of letting a provider break later on
            // a null dependency.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(BaseDetailContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerBaseDetailComponent(this);
        }
    }

    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // Calls AppComponent on every get(), but the DoubleCheck model provider calls get()
            // only once. A null from AppComponent raises NullPointerException with this message.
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
