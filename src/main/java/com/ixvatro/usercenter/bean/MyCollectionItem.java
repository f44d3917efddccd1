/*
 * One saved favourite, kept as a LitePal table row and also posted as the request body when adding
 * or removing a favourite. Every field is a plain string except flag, which picks the operation.
 * Each field has a matching getter and setter, so the same object can be filled from a response,
 * stored and sent back.
 */
package com.ixvatro.usercenter.bean;

import org.litepal.crud.DataSupport;

/**
 * 功能：我的收藏数据类，本地数据库表，也作为收藏/删除收藏的请求内容
 */
public class MyCollectionItem extends DataSupport {
    /**
     * Ids and times are held exactly as received, and nothing here parses or checks them.
     */
    private String articleId; //文章ID
    private String articletime; //文章时间
    private String createtime; //收藏时间
    private String link; //链接
    private String listTitle; //列表标题
    private String syscode; //系统编码
    private String type; //文章类型
    private String tags; //标签
    private String images; //缩略图
    private String source; //来源
    /**
     * As an int, flag defaults to 0, so an item built without setFlag is sent as an add; it must
     * be set to 1 before posting a removal.
     */
    private int flag; //0 添加收藏 1 删除收藏

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticletime() {
        return articletime;
    }

    public void setArticletime(String articletime) {
        this.articletime = articletime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getSyscode() {
        return syscode;
    }

    public void setSyscode(String syscode) {
        this.syscode = syscode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
