/*
 * Supplies the framework's global setup through the ConfigModule callbacks. applyOptions fills the
 * GlobalConfigModule builder with the image loader strategy, HTTP handler, error listener and the
 * Gson and OkHttp tweaks, and the inject methods append callbacks to the lists they are given. The
 * app-level onCreate runs the SDK initialisations, gated by a stored privacy flag and by which
 * process is running. The OkHttp timeout lives in a field that the nested OkHttp callback reads.
 */
package com.ixvatro.commonsdk.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.gson.GsonBuilder;
import com.ixvatro.arms.base.delegate.AppLifecycles;
import com.ixvatro.arms.di.module.AppModule;
import com.ixvatro.arms.di.module.ClientModule;
import com.ixvatro.arms.di.module.GlobalConfigModule;
import com.ixvatro.arms.http.log.RequestInterceptor;
import com.ixvatro.arms.integration.ConfigModule;
import com.ixvatro.arms.retrofiturlmanager.RetrofitUrlManager;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonsdk.http.HttpUtils;
import com.ixvatro.commonsdk.imgaEngine.Strategy.CommonImageloaderStrategy;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.NotifyUtils;
import com.ixvatro.commonsdk.utils.ThreadHandler;
import com.ixvatro.commonsdk.utils.UmengSdkUtils;
import com.ixvatro.router.RouterHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class GlobalConfiguration implements ConfigModule {
    /**
     * Seconds, used for both the connect and the read timeout, so 25 gives a request up to 25 s to
     * connect and 25 s for each read.
     */
    private int TIME_OUT = 25;

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // Request logging is set to Level.NONE with no check of the build type.
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE);

        builder.imageLoaderStrategy(new CommonImageloaderStrategy())
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))
                .responseErrorListener(new ResponseErrorListenerImpl())
                .gsonConfiguration(new AppModule.GsonConfiguration() {
                    @Override
                    public void configGson(Context context, GsonBuilder gsonBuilder) {
                        // serializeNulls keeps null fields in the JSON output instead of dropping
                        // them, and complex map key serialization writes maps with non-primitive
                        // keys as arrays of key/value pairs.
                        gsonBuilder
                                .serializeNulls()
                                .enableComplexMapKeySerialization();

                    }
                })
                .okhttpConfiguration(new ClientModule.OkhttpConfiguration() {

                    @Override
                    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
                        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                                .readTimeout(TIME_OUT, TimeUnit.SECONDS);
                        // Headers and the user agent are added to the same builder before it is
                        // handed to RetrofitUrlManager, so every client built from it carries
                        // them.
                        HttpUtils.addHeader(builder);
                        HttpUtils.addUA(context, builder);
                        RetrofitUrlManager.getInstance().with(builder);
                    }
                });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // Only onCreate in this callback does any work; attachBaseContext and onTerminate are
        // empty.
        lifecycles.add(new AppLifecycles() {
            @Override
            public void attachBaseContext(@NonNull Context base) {}

            @Override
            public void onCreate(@NonNull final Application application) {
                // The flag defaults to true when it has never been stored, so a fresh install
                // counts as not having read the privacy notice yet.
                boolean isPrivacyUnRead = PreferenceNoClearUtils.getBoolPreference("showPrivacy", true, context);
                // Initialisation runs while the notice is unread or in the main process; a
                // secondary process after the notice was read skips all of it.
                if (isPrivacyUnRead || CommonUtils.isMainProcess(application)) {
                    // RxCache setup is posted to ThreadHandler instead of running inline, so it
                    // may finish after the calls below have run.
                    ThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            //RxJava缓存初始化
                            RxCacheUtil.init(application);
                        }
                    });

                    // The image loader is set up only once the privacy flag is false, so on a
                    // first launch it is not initialised by this callback.
                    if (!isPrivacyUnRead) {
                        //图片加载器初始化
                        ArmsUtils.obtainAppComponentFromContext(application).imageLoader().init(application);
                    }

                    //日志初始化
                    MLog.init(application, false);

                    //litepal初始化
                    LitePal.initialize(application);

                    //路由初始化
                    RouterHelper.init(application, false);

                    //通知渠道初始化
                    NotifyUtils.createNotifyChannel(application);

                    //友盟初始化
                    UmengSdkUtils.preInit(application);
                }
            }

            @Override
            public void onTerminate(@NonNull Application application) {}

        });

    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        // Only onFragmentCreated is overridden, with an empty body, so this callback adds no
        // behaviour.
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            }
        });
    }
}
