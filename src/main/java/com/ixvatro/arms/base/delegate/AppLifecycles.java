package com.ixvatro.arms.base.delegate;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 用于代理 {@link Application} 的生命周期; 由各 ConfigModule 在 injectAppLifecycle 中提供
 */
public interface AppLifecycles {
    void attachBaseContext(@NonNull Context base);

    void onCreate(@NonNull Application application);

    void onTerminate(@NonNull Application application);
}
