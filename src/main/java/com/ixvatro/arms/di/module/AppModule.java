/*
 * Supplies the shared Gson and AppManager as singletons; Gson starts from a default GsonBuilder
 * that an optional GsonConfiguration may adjust before creation.
 */
package com.ixvatro.arms.di.module;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvatro.arms.integration.AppManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * 提供一些框架必须的实例: Gson 和 AppManager
 */
@Module
public class AppModule {

    @Singleton
    @Provides
    public static Gson provideGson(Application application, @Nullable GsonConfiguration configuration) {
        GsonBuilder builder = new GsonBuilder();
        // A null configuration, the case when no module called gsonConfiguration, yields a Gson
        // with GsonBuilder defaults.
        if (configuration != null) {
            configuration.configGson(application, builder);
        }
        return builder.create();
    }

    @Singleton
    @Provides
    public static AppManager provideAppManager() {
        return new AppManager();
    }

    /**
     * 在 ConfigModule 的 applyOptions 中通过 GlobalConfigModule.Builder#gsonConfiguration 配置 Gson
     */
    public interface GsonConfiguration {
        /**
         * Receives the Application as the context and the builder before create is called, so
         * settings added here apply to every Gson user.
         */
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }
}
