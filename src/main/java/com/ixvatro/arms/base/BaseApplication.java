/*
 * Boots the framework: the ConfigModule entries listed in the manifest are read once and drive
 * every later step. attachBaseContext gathers their AppLifecycles and forwards the base context to
 * them; onCreate merges their options into one GlobalConfigModule, builds the AppComponent,
 * registers the activity callbacks and finally notifies the AppLifecycles. The static context and
 * the component reach the rest of the app through getContext and getAppComponent.
 */
package com.ixvatro.arms.base;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.ixvatro.arms.base.delegate.AppLifecycles;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.component.DaggerAppComponent;
import com.ixvatro.arms.di.module.GlobalConfigModule;
import com.ixvatro.arms.integration.ActivityLifecycle;
import com.ixvatro.arms.integration.ConfigModule;
import com.ixvatro.arms.integration.ManifestParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架的 Application. 启动顺序:
 * attachBaseContext: 保存 Context, 从 AndroidManifest 找出所有 {@link ConfigModule}, 收集它们的 {@link AppLifecycles};
 * onCreate: 所有 ConfigModule 的 applyOptions -> 构建 {@link AppComponent} -> 注册 Activity 生命周期回调
 * (AppManager 列表和各 ConfigModule 提供的回调) -> 各 {@link AppLifecycles#onCreate(Application)}
 */
public class BaseApplication extends Application {
    /**
     * Set to this Application in both attachBaseContext and onCreate; it stays null until
     * attachBaseContext runs.
     */
    private static Context sContext;

    private AppComponent mAppComponent;
    private List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();

    /**
     * 全局的 Application Context; attachBaseContext 之后即可用
     */
    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
        mModules = new ManifestParser(this).parse();
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(this, mAppLifecycles);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // Normally already filled by attachBaseContext; parsing again here covers the case where
        // that step did not run, so the loops below never iterate a null list.
        if (mModules == null) {
            mModules = new ManifestParser(this).parse();
        }
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        // Every module writes into the same builder in manifest order, so for single-value options
        // the last module to set a value wins, while addInterceptor calls accumulate.
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
        }
        mAppComponent = DaggerAppComponent.builder()
                .application(this)
                .globalConfigModule(builder.build())
                .build();

        for (ConfigModule module : mModules) {
            module.injectActivityLifecycle(this, mActivityLifecycles);
            module.injectFragmentLifecycle(this, mFragmentLifecycles);
        }
        // The framework callback is registered before the module-supplied ones and receives the
        // fragment callbacks gathered just above, so that loop must finish first.
        registerActivityLifecycleCallbacks(new ActivityLifecycle(mAppComponent.appManager(), mFragmentLifecycles));
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            registerActivityLifecycleCallbacks(lifecycle);
        }

        // Runs last, so AppLifecycles.onCreate can already rely on getAppComponent.
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    /**
     * 框架的 {@link AppComponent}; 在 {@link #onCreate()} 中构建, 经 ArmsUtils.obtainAppComponentFromContext 取得
     */
    @NonNull
    public AppComponent getAppComponent() {
        if (mAppComponent == null) {
            throw new IllegalStateException("AppComponent is not built yet, " + getClass().getName() + ".onCreate() must run first");
        }
        return mAppComponent;
    }
}
