/*
 * A LitePal record of one live entry. It has seven String fields, all set by the one constructor
 * and each with its own getter and setter.
 */
package com.ixvatro.mine.bean;

import org.litepal.crud.DataSupport;

public class MultiLiveOrderData extends DataSupport {
  private String articleId;
  /**
   * The time is stored as a String, with no parsing or format check.
   */
  private String time;
  private String liveType;
  private String type;
  private String title;
  private String sysCode;
  private String openId;


  /**
   * The parameter order differs from the field order: sysCode comes before title, and openId is
   * last. For example, new MultiLiveOrderData("a1", "t0", "lt", "ty", "s1", "Title", "o1") sets
   * sysCode "s1" and title "Title".
   */
  public MultiLiveOrderData(String articleId, String time, String liveType, String type, String sysCode, String title,String openId) {
    this.articleId = articleId;
    this.time = time;
    this.liveType = liveType;
    this.type = type;
    this.title = title;
    this.sysCode = sysCode;
    this.openId=openId;
  }

  public String getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public String getArticleId() {
    return articleId;
  }

  public String getSysCode() {
    return sysCode;
  }

  public String getTime() {
    return time;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setArticleId(String articleId) {
    this.articleId = articleId;
  }

  public void setSysCode(String sysCode) {
    this.sysCode = sysCode;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getLiveType() {
    return liveType;
  }

  public void setLiveType(String liveType) {
    this.liveType = liveType;
  }

  public String getOpenId() {
    return openId;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }
}
