/*
 * Swaps the default app-api base in a full URL for the given domain by plain text replacement,
 * then parses the result. A URL without that base comes back with the same address.
 */
package com.ixvatro.commonbusiness.core;

import com.ixvatro.arms.retrofiturlmanager.parser.UrlParser;

import okhttp3.HttpUrl;

/**
 * 自定义策略：将默认域名替换为指定的域名
 */
public class CustomUrlParser implements UrlParser {

    @Override
    public HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url) {
        String oldUrl = url.toString();
        String newDomain = domainUrl.toString();
        String newUrl = oldUrl.replace("https://app-api.example/", newDomain);
        return HttpUrl.parse(newUrl);
    }
}
