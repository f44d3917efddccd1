/*
 * Holds one newspaper article as read-only values: ids, category, short and full titles,
 * description, share address, cover and a numeric timestamp, none of them assigned inside the
 * class.
 */
package com.ixvatro.detail.bean;

/**
 * 报纸文章详情，BaseDetailActivity 把它转成 ArticleDetailData
 */
public class PaperDetailData {

    private String articleId;

    private String sysCode;

    private String categoryId;

    /**
     * Independent of title; there is no fallback between the two here.
     */
    private String shortTitle;

    private String title;

    private String description;

    private String shareUrl;

    private String cover;

    /**
     * A raw long that is 0 when absent; its unit is not fixed by this class.
     */
    private long newsTimestamp;

    public String getArticleId() {
        return articleId;
    }

    public String getSysCode() {
        return sysCode;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCover() {
        return cover;
    }

    public long getNewsTimestamp() {
        return newsTimestamp;
    }
}
