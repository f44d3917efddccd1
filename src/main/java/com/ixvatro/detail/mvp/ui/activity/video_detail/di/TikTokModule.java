/*
 * Tells Dagger that TikTokModel satisfies requests for the contract's Model interface, so
 * consumers depend only on the interface.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.di;

import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokContract;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class TikTokModule {
    @Binds
    abstract TikTokContract.Model bindModel(TikTokModel model);
}
