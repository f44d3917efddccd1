/*
 * Binds LiveRoomContract.Model to LiveRoomModel, so anything that asks for the interface receives
 * the scoped model.
 */
package com.ixvatro.live.di.module;

import com.ixvatro.live.mvp.contract.LiveRoomContract;
import com.ixvatro.live.mvp.model.LiveRoomModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LiveRoomModule {

    @Binds
    abstract LiveRoomContract.Model bindLiveRoomModel(LiveRoomModel model);
}
