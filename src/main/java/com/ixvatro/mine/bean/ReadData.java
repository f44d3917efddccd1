/*
 * Row type for reading history. Extending DataSupport gives it LitePal's save, update and delete
 * methods, and its fields map to table columns. The count field is an int and starts at 0;
 * readTime is a long whose unit is set by the code that writes it.
 */
package com.ixvatro.mine.bean;

import org.litepal.crud.DataSupport;

/**
 * 阅读历史 (本地 LitePal 表); count 大于 0 的是 HistoryAdapter 的日期分组头, 不入库
 */
public class ReadData extends DataSupport {
  private String articleId;
  private String type;
  private String sysCode;
  private String title;
  private long readTime;
  private String paperName;
  private int count;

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

  public long getReadTime() {
    return readTime;
  }

  public void setReadTime(long readTime) {
    this.readTime = readTime;
  }

  public String getPaperName() {
    return paperName;
  }

  public void setPaperName(String paperName) {
    this.paperName = paperName;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
