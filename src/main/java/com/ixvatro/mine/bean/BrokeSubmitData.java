/*
 * Plain holder for a report submission; nothing is validated and any field may be null. setImages
 * keeps the given list itself, so later changes to that list show up in getImages.
 */
package com.ixvatro.mine.bean;

import java.util.List;

/**
 * 我要爆料的提交内容; images 为先上传得到的图片地址
 */
public class BrokeSubmitData {
  private String name;
  private String contactInfo;
  private String title;
  private String content;
  private String userId;
  private List<String> images;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getContactInfo() {
    return contactInfo;
  }

  public void setContactInfo(String contactInfo) {
    this.contactInfo = contactInfo;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public List<String> getImages() {
    return images;
  }

  public void setImages(List<String> images) {
    this.images = images;
  }
}
