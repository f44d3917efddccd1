package com.ixvatro.arms.retrofiturlmanager.parser;

import okhttp3.HttpUrl;

/**
 * Url 解析器, 通过 RetrofitUrlManager#setUrlParser 可以替换默认的解析规则
 */
public interface UrlParser {

    /**
     * 将 {@code url} 中的域名替换为 {@code domainUrl}
     *
     * @param domainUrl 用于替换的 HttpUrl
     * @param url       旧 url
     * @return 解析后的新 url
     */
    HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url);
}
