/*
 * Declares the app-wide singleton graph: its accessor methods are how other code reaches the
 * shared Application, AppManager, repository manager, image loader, OkHttpClient, Gson and cache
 * directory. The Builder takes the Application instance and a GlobalConfigModule carrying the
 * options gathered from ConfigModules.
 */
package com.ixvatro.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.ixvatro.arms.di.module.AppModule;
import com.ixvatro.arms.di.module.ClientModule;
import com.ixvatro.arms.di.module.GlobalConfigModule;
import com.ixvatro.arms.http.imageloader.ImageLoader;
import com.ixvatro.arms.integration.AppManager;
import com.ixvatro.arms.integration.IRepositoryManager;

import java.io.File;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import okhttp3.OkHttpClient;

/**
 * 可通过 ArmsUtils#obtainAppComponentFromContext(Context) 拿到此接口的实现类, 拥有此接口的实现类即可调用对应的方法拿到 Dagger 提供的对应实例
 */
@Singleton
@Component(modules = {AppModule.class, ClientModule.class, GlobalConfigModule.class})
public interface AppComponent {
    Application application();

    /**
     * 用于管理所有 activity
     */
    AppManager appManager();

    /**
     * 用于管理网络请求层, 以及数据缓存层
     */
    IRepositoryManager repositoryManager();

    /**
     * 图片加载管理器, 用于加载图片的管理类
     */
    ImageLoader imageLoader();

    /**
     * 网络请求框架
     */
    OkHttpClient okHttpClient();

    /**
     * Json 序列化库
     */
    Gson gson();

    /**
     * 缓存文件根目录 (RxCache 和 Glide 的缓存都已经作为子文件夹放在这个根目录下), 应该将所有缓存都统一放到这个根目录下
     */
    File cacheFile();

    // Both setters must be called before build; the Application is bound directly as an instance
    // rather than produced by a module.
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        Builder globalConfigModule(GlobalConfigModule globalConfigModule);

        AppComponent build();
    }
}
