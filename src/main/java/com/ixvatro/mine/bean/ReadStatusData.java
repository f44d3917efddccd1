/*
 * Row type for the read state of news list items. Extending DataSupport gives it LitePal
 * persistence, with each field mapped to a column. Nothing here enforces one row per article and
 * category pair; the code that saves rows has to look up an existing one first. Unlike ReadData,
 * it has no count field.
 */
package com.ixvatro.mine.bean;

import org.litepal.crud.DataSupport;

/**
 * 新闻列表的已读状态 (本地 LitePal 表), 按 articleId + belongCategoryId 记录
 */
public class ReadStatusData extends DataSupport {
  private String articleId;
  private String type;
  private String sysCode;
  private String title;
  private String paperName;
  private String belongCategoryId;
  private long readTime;

  public String getArticleId() {
    return articleId;
  }

  public void setArticleId(String articleId) {
    this.articleId = articleId;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getSysCode() {
    return sysCode;
  }

  public void setSysCode(String sysCode) {
    this.sysCode = sysCode;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getPaperName() {
    return paperName;
  }

  public void setPaperName(String paperName) {
    this.paperName = paperName;
  }

  public String getBelongCategoryId() {
    return belongCategoryId;
  }

  public void setBelongCategoryId(String belongCategoryId) {
    this.belongCategoryId = belongCategoryId;
  }

  public long getReadTime() {
    return readTime;
  }

  public void setReadTime(long readTime) {
    this.readTime = readTime;
  }
}
