/*
 * Creates a LiveRoomPresenter from model and view providers and resolves both on each get; any
 * caching comes from wrapping this factory.
 */
package com.ixvatro.live.mvp.presenter;

import com.ixvatro.live.mvp.contract.LiveRoomContract;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LiveRoomPresenter_Factory implements Factory<LiveRoomPresenter> {
  private final Provider<LiveRoomContract.Model> modelProvider;

  private final Provider<LiveRoomContract.View> viewProvider;

  public LiveRoomPresenter_Factory(
      Provider<LiveRoomContract.Model> modelProvider,
      Provider<LiveRoomContract.View> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public LiveRoomPresenter get() {
    // The model is fetched before the view; with the component's cached model provider, the same
    // model is reused.
    return new LiveRoomPresenter(modelProvider.get(), viewProvider.get());}

  public static LiveRoomPresenter_Factory create(
      Provider<LiveRoomContract.Model> modelProvider,
      Provider<LiveRoomContract.View> viewProvider) {
    return new LiveRoomPresenter_Factory(modelProvider, viewProvider);
  }
}
