/*
 * One floating-box or service entry: display fields plus a link, article or category target, all
 * read-only through getters. type, showType and isShow are strings, so callers compare them with
 * text codes rather than numbers.
 */
package com.ixvatro.news.bean;

/**
 * 首页动态浮框 / 党建服务的一项
 */
public class FloatingData {

    private String id;
    private String name;
    private String imgUrl;
    private String redirectUrl;
    /**
     * 0 频道 1 链接 2 文章
     */
    private String type;
    private String articleId;
    private String articleType;
    private String sysCode;
    private String realCategoryId;
    private String categoryName;
    private String categoryHref;
    private String clientMenuId;
    /**
     * This field is primitive, so it reads false when not filled, while every String field reads
     * null.
     */
    private boolean haveCategoryChild;
    /**
     * 0 小图 1 大图
     */
    private String showType;
    /**
     * "1" 显示
     */
    private String isShow;
    private String showTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getType() {
        return type;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getSysCode() {
        return sysCode;
    }

    public String getRealCategoryId() {
        return realCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryHref() {
        return categoryHref;
    }

    public String getClientMenuId() {
        return clientMenuId;
    }

    public boolean isHaveCategoryChild() {
        return haveCategoryChild;
    }

    public String getShowType() {
        return showType;
    }

    /**
     * Returned as the raw string; the show rule in the field comment is left to callers.
     */
    public String getIsShow() {
        return isShow;
    }

    public String getShowTime() {
        return showTime;
    }
}
