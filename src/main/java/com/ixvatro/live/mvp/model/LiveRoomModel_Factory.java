/*
 * Creates LiveRoomModel objects from a repository manager provider. Each get builds a new model,
 * and the component's DoubleCheck wrapper keeps only the first one.
 */
package com.ixvatro.live.mvp.model;

import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LiveRoomModel_Factory implements Factory<LiveRoomModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public LiveRoomModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public LiveRoomModel get() {
    // The provider is queried on each call, so each model gets whatever manager the provider
    // returns at that moment.
    return new LiveRoomModel(repositoryManagerProvider.get());}

  public static LiveRoomModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new LiveRoomModel_Factory(repositoryManagerProvider);
  }
}
