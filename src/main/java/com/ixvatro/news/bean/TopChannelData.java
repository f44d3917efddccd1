/*
 * Describes one top-level news channel and, by extending LitePal's DataSupport, can be stored in
 * the local database. Besides the channel fields it keeps a local order (mySort) and the children
 * both as raw JSON text and as a parsed list. Its clone copies every one of these fields into a
 * new instance.
 */
package com.ixvatro.news.bean;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 顶级频道, 本地以 LitePal 保存(频道排序 mySort)
 */
public class TopChannelData extends DataSupport implements Cloneable {

    private String channelId;
    private String categoryId;
    private String name;
    private String simpleName;
    private String slug;
    private int sort;
    /**
     * FIX 固定, ONE_TOP / ALWAYS_TOP 置顶, NORMAL 未添加
     */
    private String position;
    /**
     * "2" 城市频道
     */
    private String tabType;
    private String redirectUrl;
    /**
     * 子频道的 JSON 文本
     */
    private String childrenJson;
    private int mySort;
    /**
     * The parsed children; childrenJson is the text form, and nothing in this class keeps the two
     * in step.
     */
    private List<TopChannelData> children;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getChildrenJson() {
        return childrenJson;
    }

    public void setChildrenJson(String childrenJson) {
        this.childrenJson = childrenJson;
    }

    public int getMySort() {
        return mySort;
    }

    public void setMySort(int mySort) {
        this.mySort = mySort;
    }

    public List<TopChannelData> getChildren() {
        return children;
    }

    public void setChildren(List<TopChannelData> children) {
        this.children = children;
    }

    /**
     * Builds a fresh TopChannelData instead of calling super.clone, so no
     * CloneNotSupportedException can occur. It also means only the fields listed below are copied
     * and the inherited DataSupport state starts fresh.
     */
    @Override
    public Object clone() {
        TopChannelData data = new TopChannelData();
        data.channelId = channelId;
        data.categoryId = categoryId;
        data.name = name;
        data.simpleName = simpleName;
        data.slug = slug;
        data.sort = sort;
        data.position = position;
        data.tabType = tabType;
        data.redirectUrl = redirectUrl;
        data.childrenJson = childrenJson;
        data.mySort = mySort;
        // Only the reference is copied: original and clone share one children list, so adding or
        // removing a child through either shows in both.
        data.children = children;
        return data;
    }
}
