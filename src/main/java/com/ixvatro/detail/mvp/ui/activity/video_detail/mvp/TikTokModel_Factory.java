/*
 * Creates TikTokModel instances for the component: get builds the model from the current
 * repository manager and then sets its mApplication field. A model made through newTikTokModel
 * skips that second step and has no Application set.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.mvp;

import android.app.Application;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TikTokModel_Factory implements Factory<TikTokModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Application> mApplicationProvider;

  public TikTokModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TikTokModel get() {
    // Each get call creates a fresh model; caching comes only from the DoubleCheck wrapper the
    // component puts around this factory.
    TikTokModel instance = new TikTokModel(repositoryManagerProvider.get());
    TikTokModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TikTokModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> mApplicationProvider) {
    return new TikTokModel_Factory(repositoryManagerProvider, mApplicationProvider);
  }

  public static TikTokModel newTikTokModel(IRepositoryManager repositoryManager) {
    return new TikTokModel(repositoryManager);
  }
}
