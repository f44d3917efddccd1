/*
 * Detail model for a topic page, with layout settings, blocks and media. Most string fields start
 * as empty strings, but viewType, date, source, medias, blocks and categoryInfo start null. Two
 * getters derive their values instead of returning a field as it is: getCategoryName falls back to
 * a fixed label when categoryInfo is absent, and getImage can swap the main image for the first
 * media's image, depending on showTop.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailData {

    //封面布局类型
    private String viewType;
    private String id = "";
    /**
     * 主标题
     */
    private String title = "";
    /**
     * 副标题
     */
    private String listTitle = "";
    //专题是否显示标题
    private boolean showTitle;
    /**
     * 主图地址
     */
    private String image = "";
    /**
     * 分享地址
     */
    private String shareUrl = "";
    /**
     * 简介
     */
    private String description = "";
    /**
     * 专题页样式类型
     */
    private int pageType = 1;
    /**
     * 是否显示顶部，为2时主图取第一个媒体的图片
     */
    private int showTop = 1;
    private String blockType = "";
    private List<TopicDetailBlockData> blocks = null;
    private ArrayList<Media> medias;
    private CategoryInfo categoryInfo;
    private String date;
    private String source;

    /**
     * Returns the category's own name, or the fixed fallback label when categoryInfo is null.
     */
    public String getCategoryName() {
        if(categoryInfo != null) {
            return categoryInfo.getName();
        } else {
            return "直播";
        }
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public ArrayList<Media> getMedias() {
        return medias;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    /**
     * With showTop 2 and at least one media, returns the first media's image instead of the image
     * field. For example, showTop 1, or showTop 2 with a null or empty medias list, returns image,
     * which is an empty string by default.
     */
    public String getImage() {
        if(showTop == 2 && medias != null && medias.size() > 0) {
            return medias.get(0).getImage();
        }
        return image;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDescription() {
        return description;
    }

    public List<TopicDetailBlockData> getBlocks() {
        return blocks;
    }

    public String getDate() {
        return date;
    }

    public int getPageType() {
        return pageType;
    }

    public int getShowTop() {
        return showTop;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
