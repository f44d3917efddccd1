package com.ixvatro.arms.retrofiturlmanager.parser;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 默认解析器: 使用 {@code domainUrl} 的 scheme, host 和 port, 保留 {@code url} 的 path 和 query;
 * 如果 {@code domainUrl} 带有 path (如 http://host/api/), 该 path 会加在原 path 前面
 */
public class DefaultUrlParser implements UrlParser {

    @Override
    public HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url) {
        if (domainUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port());
        List<String> domainSegments = domainUrl.encodedPathSegments();
        if (!(domainSegments.size() == 1 && domainSegments.get(0).isEmpty())) {
            StringBuilder path = new StringBuilder();
            for (String segment : domainSegments) {
                if (!segment.isEmpty()) {
                    path.append('/').append(segment);
                }
            }
            builder.encodedPath(path + url.encodedPath());
        }
        return builder.build();
    }
}
