/*
 * Process-wide singleton that rewrites request URLs at runtime through a single interceptor.
 * processRequest picks a base URL for each request: the URL registered for the Domain-Name header,
 * else the global URL, else none. The current UrlParser then merges that base URL with the
 * request's URL. URLs are parsed and validated when stored, so a malformed one fails at putDomain
 * or setGlobalDomain rather than during a call.
 */
package com.ixvatro.arms.retrofiturlmanager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixvatro.arms.retrofiturlmanager.parser.DefaultUrlParser;
import com.ixvatro.arms.retrofiturlmanager.parser.UrlParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在运行时动态替换请求的域名. 通过 {@link #with(OkHttpClient.Builder)} 给 OkHttp 加上改写 url 的拦截器:
 * 请求带有 "Domain-Name: xxx" 请求头时, 使用 {@link #putDomain(String, String)} 放入的 xxx 域名
 * (未放入时使用全局域名); 没有该请求头时使用 {@link #setGlobalDomain(String)} 设置的全局域名.
 * 都没有设置时请求保持不变. 新 url 由 {@link UrlParser} 生成, 默认只替换 scheme, host 和 port, 保留 path
 */
public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile RetrofitUrlManager sInstance;

    private volatile HttpUrl mGlobalDomain;
    private final Map<String, HttpUrl> mDomainNameHub = new HashMap<>();
    private volatile UrlParser mUrlParser = new DefaultUrlParser();
    private final Interceptor mInterceptor;

    private RetrofitUrlManager() {
        // One interceptor per manager, so with can recognise it in a builder's list and skip
        // adding it twice.
        this.mInterceptor = new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                return chain.proceed(processRequest(chain.request()));
            }
        };
    }

    public static RetrofitUrlManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitUrlManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitUrlManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 将 url 改写拦截器加到 builder 的拦截器列表末尾 (已有时不重复添加)
     */
    public OkHttpClient.Builder with(@NonNull OkHttpClient.Builder builder) {
        List<Interceptor> interceptors = builder.interceptors();
        // contains compares against this one interceptor object, so calling with repeatedly on the
        // same builder adds it only once.
        if (!interceptors.contains(mInterceptor)) {
            builder.addInterceptor(mInterceptor);
        }
        return builder;
    }

    /**
     * 本管理器的 url 改写拦截器
     */
    public Interceptor getInterceptor() {
        return mInterceptor;
    }

    /**
     * 按域名规则改写请求; 没有可用的域名时原样返回
     */
    public Request processRequest(Request request) {
        if (request == null) {
            return null;
        }
        Request.Builder newBuilder = request.newBuilder();
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl httpUrl = null;
        if (!TextUtils.isEmpty(domainName)) {
            // An unregistered name leaves httpUrl null, so the request falls through to the global
            // domain.
            httpUrl = fetchDomain(domainName);
            // The header is removed even when its name is unregistered, so it is not sent to the
            // server.
            newBuilder.removeHeader(DOMAIN_NAME);
        }
        if (httpUrl == null) {
            httpUrl = mGlobalDomain;
        }
        if (httpUrl != null) {
            HttpUrl newUrl = mUrlParser.parseUrl(httpUrl, request.url());
            // A null result from the parser keeps the request's original URL.
            if (newUrl != null) {
                newBuilder.url(newUrl);
            }
        }
        // A new Request is built even when nothing changed, for example when no domain is set.
        return newBuilder.build();
    }

    /**
     * 全局域名: 所有没有 Domain-Name 请求头 (或其域名未放入) 的请求都改到这个域名
     */
    public void setGlobalDomain(String globalDomain) {
        // A null or invalid URL throws, so this setter cannot clear the global domain.
        this.mGlobalDomain = checkUrl(globalDomain);
    }

    public HttpUrl getGlobalDomain() {
        return mGlobalDomain;
    }

    public void putDomain(String domainName, String domainUrl) {
        // The HashMap is guarded by its own monitor for both writes and reads.
        synchronized (mDomainNameHub) {
            mDomainNameHub.put(domainName, checkUrl(domainUrl));
        }
    }

    public HttpUrl fetchDomain(String domainName) {
        synchronized (mDomainNameHub) {
            return mDomainNameHub.get(domainName);
        }
    }

    public void setUrlParser(UrlParser parser) {
        if (parser == null) {
            throw new NullPointerException("parser cannot be null");
        }
        this.mUrlParser = parser;
    }

    private static HttpUrl checkUrl(String url) {
        // HttpUrl.parse returns null for input it cannot parse as an http or https URL; null input
        // is rejected the same way, with IllegalArgumentException.
        HttpUrl parseUrl = url == null ? null : HttpUrl.parse(url);
        if (parseUrl == null) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        return parseUrl;
    }
}
