/*
 * Response with one Background holding two image strings, bg and logo; data and both of its fields
 * may be null when absent.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 首页顶部背景
 */
public class HomeTopBackgroundResult extends BaseResult {

    private Background data;

    public Background getData() {
        return data;
    }

    public static class Background {
        private String bg;
        private String logo;

        public String getBg() {
            return bg;
        }

        public String getLogo() {
            return logo;
        }
    }
}
