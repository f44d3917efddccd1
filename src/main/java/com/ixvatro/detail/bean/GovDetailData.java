/*
 * Holds one government article as read-only values: identifiers, category, titles, date, text,
 * share and link addresses, tags, counters, the current like flag, images, the publishing
 * organisation and its media entries. Nothing in the class assigns a field, so each keeps its Java
 * default (null, 0 or false) unless it is written from outside by reflection.
 */
package com.ixvatro.detail.bean;

import com.ixvatro.commonbusiness.bean.GovInfo;

import java.util.ArrayList;

/**
 * 政务文章详情：文章字段加上发布机构 orgInfo 和媒体列表 mediaList
 */
public class GovDetailData {

    private String articleId;
    private String id;
    private String sysCode;
    private String type;
    private String categoryId;
    private String listTitle;
    private String title;
    private String date;
    private String description;
    private String shareUrl;
    private String link;
    private String tags;
    /**
     * Counts default to 0 when absent, so a 0 here cannot tell an empty count from a missing one.
     */
    private int comments;
    private int likes;
    private boolean likeOrNot;
    /**
     * May be null as well as empty; check both before indexing.
     */
    private ArrayList<String> images;
    private GovInfo orgInfo;
    private ArrayList<GovMedia> mediaList;

    public String getArticleId() {
        return articleId;
    }

    public String getId() {
        return id;
    }

    public String getSysCode() {
        return sysCode;
    }

    public String getType() {
        return type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getListTitle() {
        return listTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTags() {
        return tags;
    }

    public int getComments() {
        return comments;
    }

    public int getLikes() {
        return likes;
    }

    public boolean isLikeOrNot() {
        return likeOrNot;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public GovInfo getOrgInfo() {
        return orgInfo;
    }

    public ArrayList<GovMedia> getMediaList() {
        return mediaList;
    }
}
