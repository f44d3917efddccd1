/*
 * Adds one typed getter, getCategoryId, beside the shared doMethod dispatch.
 */
package com.ixvatro.router.provider;

/**
 * 新闻模块对外提供的 Provider
 */
public interface NewsRouterProvider extends BaseProvider {

    String getCategoryId();
}
