/*
 * Builds the single OkHttpClient and the Retrofit on top of it. provideClient assembles the
 * interceptor chain from GlobalConfigModule options, optionally redirects all requests to a server
 * named by a system property, and keeps the URL-rewrite interceptor last; provideRetrofit adds
 * RxJava2 call adapting and Gson conversion. Both are singletons, so the configuration is read
 * once.
 */
package com.ixvatro.arms.di.module;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.ixvatro.arms.http.GlobalHttpHandler;
import com.ixvatro.arms.http.log.RequestInterceptor;
import com.ixvatro.arms.retrofiturlmanager.RetrofitUrlManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提供 Retrofit 和 OkHttpClient; 整个应用只有这一个 Retrofit
 */
@Module
public class ClientModule {
    /**
     * 系统属性: 设置后 (如 "http://127.0.0.1:8090") 所有经过本 OkHttpClient 的请求, 不论原来的 host,
     * 都改发到这个服务器, path 和 query 保持不变
     */
    public static final String SERVER_PROPERTY = "peoplezh.server";

    /**
     * Seconds, applied to both connect and read timeouts; an OkhttpConfiguration can override them
     * since it runs later on the same builder.
     */
    private static final int TIME_OUT = 10;

    @Singleton
    @Provides
    public static Retrofit provideRetrofit(@NonNull OkHttpClient client, @NonNull HttpUrl httpUrl, @NonNull Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * 拦截器顺序: GlobalHttpHandler#onHttpRequestBefore -> GlobalConfigModule.Builder#addInterceptor 加入的拦截器
     * (如 ParamsInterceptor, 看到的是原始 url) -> OkhttpConfiguration 中加入的拦截器 -> RetrofitUrlManager 的 url 改写
     * (总是最后一个); {@link RequestInterceptor} 作为 network interceptor 看到的是改写后的请求
     */
    @Singleton
    @Provides
    public static OkHttpClient provideClient(Application application, @Nullable OkhttpConfiguration configuration,
                                             @NonNull Interceptor intercept, @Nullable List<Interceptor> interceptors,
                                             @Nullable final GlobalHttpHandler handler) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(intercept);

        // The handler wrapper is added first, so later application interceptors see the request it
        // returns.
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
                    // onHttpRequestBefore must return a non-null Request; proceeding with what it
                    // returns replaces the original for the rest of the chain.
                    return chain.proceed(handler.onHttpRequestBefore(chain, chain.request()));
                }
            });
        }

        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        if (configuration != null) {
            configuration.configOkhttp(application, builder);
        }

        // 指向本地服务器: 系统属性 peoplezh.server (如 -Dpeoplezh.server=http://127.0.0.1:8090) 设置后,
        // 交给 RetrofitUrlManager 作为全局域名, 每个请求 (任何 host, 包括绝对 url 的接口) 都改用它的
        // scheme/host/port, 保留原 path. 改写拦截器移到拦截器列表最后, 之前的拦截器 (ParamsInterceptor 等)
        // 仍然看到原始 url
        String server = System.getProperty(SERVER_PROPERTY);
        // Blank or whitespace-only values are ignored, so the client keeps talking to the original
        // hosts.
        if (server != null && !server.trim().isEmpty()) {
            RetrofitUrlManager urlManager = RetrofitUrlManager.getInstance();
            urlManager.setGlobalDomain(server.trim());
            urlManager.with(builder);
        }
        // OkHttp returns the builder's live interceptor list, so removing and re-adding here
        // reorders the interceptors the client is built with.
        List<Interceptor> all = builder.interceptors();
        Interceptor rewrite = RetrofitUrlManager.getInstance().getInterceptor();
        // remove returns false when the rewrite interceptor was never added, and nothing moves;
        // otherwise, e.g. [handler, A, rewrite, B] becomes [handler, A, B, rewrite].
        if (all.remove(rewrite)) {
            all.add(rewrite);
        }
        return builder.build();
    }

    @Singleton
    @Provides
    public static Interceptor provideInterceptor(@Nullable GlobalHttpHandler handler, @NonNull RequestInterceptor.Level level) {
        // Registered as a network interceptor in provideClient, so it sees the request after all
        // application interceptors, including the URL rewrite.
        return new RequestInterceptor(handler, level);
    }

    /**
     * 在 ConfigModule 的 applyOptions 中通过 GlobalConfigModule.Builder#okhttpConfiguration 配置 OkHttpClient
     */
    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }
}
